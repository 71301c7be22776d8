// Stand-in for Minecraft's I18n and its language, part of the stand-in host (see README).
package net.minecraft.client.resources.language;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class I18n {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    public static boolean exists(String key) {
        return LANGUAGE.containsKey(key);
    }

    // An unknown key shows as the key; %s takes the next argument.
    public static String get(String key, Object... args) {
        String text = LANGUAGE.get(key);
        if (text == null) {
            return key;
        }
        return String.format(text, Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
    }

    // host: loads a mod's assets/<modid>/lang/en_us.json from the classpath
    public static void loadLanguage(String modId) {
        try (InputStream in = I18n.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            if (in != null) {
                LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
