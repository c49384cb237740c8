/*
 * Lists three languages, each holding a short code string that getLanguage returns, or an empty
 * string if that code is null.
 */
package com.example.huanqiu.Language;

public enum LanguageType {

    CHINESE("ch"),
    ENGLISH("en"),
    KOREAN("ko");

    private String language;

    LanguageType(String language) {
        this.language = language;
    }

    public String getLanguage() {
        if (language == null) {
            return "";
        }
        return language;
    }
}
