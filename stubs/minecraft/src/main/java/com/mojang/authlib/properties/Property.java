package com.mojang.authlib.properties;

/** Stand-in for authlib's Property: a property's value (e.g. base64 "textures"). */
public class Property {
    private final String value;

    public Property(String value) {
        this.value = value;
    }

    public String getValue() { return value; }
}
