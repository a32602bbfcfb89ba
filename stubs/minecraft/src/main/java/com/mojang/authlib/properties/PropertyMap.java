package com.mojang.authlib.properties;

import com.google.common.collect.*;

/** Stand-in for authlib's PropertyMap: a profile's properties by name. */
public class PropertyMap extends ForwardingMultimap<String, Property> {
    private final Multimap<String, Property> properties = Multimaps.synchronizedMultimap(LinkedHashMultimap.create());

    protected Multimap<String, Property> delegate() { return properties; }
}
