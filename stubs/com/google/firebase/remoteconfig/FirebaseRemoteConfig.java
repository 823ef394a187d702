// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves. Values come from the settings file stubs/remote_config.properties (another file through the
// system property "remoteconfig.file"); a system property "remoteconfig.<key>" overrides one value.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final String SETTINGS_FILE = "stubs/remote_config.properties";
    private static volatile FirebaseRemoteConfig instance;

    private volatile Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
        try {
            active = fetch();
        } catch (IOException ignored) {
            // no settings yet: values stay empty until a fetch succeeds
        }
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Reads the settings anew and makes them the active values. The task's result tells whether the
     * active values changed; it fails when the settings cannot be read.
     */
    public Task<Boolean> fetchAndActivate() {
        try {
            Map<String, String> fetched = fetch();
            boolean changed = !fetched.equals(active);
            active = fetched;
            return Tasks.forResult(changed);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** The active value of a key, or "" when the key has none (as Firebase answers). */
    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> fetch() throws IOException {
        File file = new File(System.getProperty("remoteconfig.file", SETTINGS_FILE));
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            props.load(reader);
        }
        Map<String, String> values = new HashMap<>();
        for (String key : props.stringPropertyNames()) {
            values.put(key, props.getProperty(key));
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("remoteconfig.") && !name.equals("remoteconfig.file")) {
                values.put(name.substring("remoteconfig.".length()), System.getProperty(name));
            }
        }
        return values;
    }
}
