/*
 * Stand-in for the server's config: YAML in which a dotted path such as Config.General.Prefix
 * names nested sections, with defaults for the paths that hold no value.
 */
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    /**
     * In this stub options returns the config itself, whereas Bukkit returns a separate
     * FileConfigurationOptions object, of which only copyDefaults is offered here.
     */
    public FileConfiguration options() {
        return this;
    }

    /** While on, saveToString also writes every default whose path holds no value. */
    public void copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value != null ? value : defaults.get(path);
    }

    public void loadFromString(String yaml) {
        Map<String, Object> loaded = new Yaml().load(yaml);
        root = loaded != null ? loaded : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    public String saveToString() {
        if (copyDefaults) {
            defaults.forEach((path, value) -> {
                String[] keys = path.split("\\.");
                Map<String, Object> section = root;
                for (int i = 0; i < keys.length - 1; i++) {
                    section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
                }
                section.putIfAbsent(keys[keys.length - 1], value);
            });
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(root);
    }
}
