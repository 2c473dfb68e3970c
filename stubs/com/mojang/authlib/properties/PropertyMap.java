// Plain stand-in of authlib (the game's sign-in services) for building and testing this mod; not the real library.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A multimap of profile properties by name. */
public class PropertyMap {
    private final Map<String, List<Property>> map = new LinkedHashMap<>();

    public Collection<Property> get(String name) {
        return map.getOrDefault(name, List.of());
    }

    public boolean put(String name, Property property) {
        return map.computeIfAbsent(name, k -> new ArrayList<>()).add(property);
    }

    public Collection<Property> removeAll(String name) {
        List<Property> removed = map.remove(name);
        return removed == null ? List.of() : removed;
    }

    public boolean containsKey(String name) {
        return map.containsKey(name);
    }
}
