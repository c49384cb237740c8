/*
 * Marks bindings that are kept as one instance per scoped component.
 */
package com.example.huanqiu.module;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomScope {
}
