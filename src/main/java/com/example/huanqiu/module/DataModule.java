/*
 * Provides one mutable list of Desk under the name Desks; each injection from this module instance
 * receives that same list object, so changes made anywhere are seen everywhere.
 */
package com.example.huanqiu.module;

import com.example.huanqiu.data.Desk;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;

@dagger.Module
public class DataModule {
    private List<Desk> _desks = new ArrayList<>();

    @Provides
    @CustomScope
    @Named("Desks")
    List<Desk> providesDesks(){
        return _desks;
    }
}
