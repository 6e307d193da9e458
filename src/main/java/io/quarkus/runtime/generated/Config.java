/*
 * Loads the config roots the startup tasks read and installs the SmallRye config they share.
 * ensureInitialized installs a static init config once. createRunTimeConfig builds the runtime
 * config with mappings and the Kubernetes source, installs it, then fills each static root by
 * reflection. read creates a root, and readGroup walks its fields to build a property path for
 * each one. value picks nested groups, maps, optionals, collections or plain values, and convert
 * and converter turn the property text into the field type.
 */
package io.quarkus.runtime.generated;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.function.IntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.config.spi.Converter;

import io.quarkus.kubernetes.config.runtime.KubernetesConfigBuildTimeConfig;
import io.quarkus.kubernetes.config.runtime.KubernetesConfigSourceConfig;
import io.quarkus.kubernetes.config.runtime.KubernetesConfigSourceFactoryBuilder;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.tls.runtime.config.TlsConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

/**
 * The config roots the startup steps read, filled from the SmallRye config as the Quarkus build's generated
 * {@code Config} class does.
 */
public class Config {

    /**
     * These roots stay null until createRunTimeConfig runs. They are volatile so values written by
     * the startup thread are seen by other threads.
     */
    public static volatile io.quarkus.runtime.BannerRuntimeConfig BannerRuntimeConfig;
    public static volatile io.quarkus.runtime.console.ConsoleRuntimeConfig ConsoleRuntimeConfig;
    public static volatile io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig;
    public static volatile io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration;
    public static volatile io.quarkus.logging.json.runtime.JsonLogConfig JsonLogConfig_2;
    public static volatile io.quarkus.runtime.LiveReloadConfig LiveReloadConfig_2;
    public static volatile io.quarkus.runtime.logging.LogBuildTimeConfig LogBuildTimeConfig;
    public static volatile io.quarkus.runtime.logging.LogConfig LogConfig_2;
    public static volatile io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig ManagementInterfaceBuildTimeConfig;
    public static volatile io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration ManagementInterfaceConfiguration;
    public static volatile io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig;
    public static volatile io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig;
    public static volatile io.quarkus.virtual.threads.VirtualThreadsConfig VirtualThreadsConfig_2;

    /**
     * Captures the first segment of a name, either quoted or up to the next dot or quote. For
     * example, a.b gives a, and "x.y".z gives "x.y" with its quotes.
     */
    private static final Pattern SEGMENT = Pattern.compile("(\"[^\"]+\"|[^.\"]+).*");

    private static volatile boolean initialized;

    /**
     * Installs the static init config: the default sources, without the runtime config sources.
     */
    public static void ensureInitialized() {
        // Later calls do nothing once the static config is installed.
        if (!initialized) {
            install(ConfigUtils.configBuilder(false, true, io.quarkus.runtime.LaunchMode.NORMAL).build());
            initialized = true;
        }
    }

    /**
     * Builds and installs the runtime config (mappings and the Kubernetes config source) and reads the config roots.
     */
    public static void createRunTimeConfig() {
        SmallRyeConfigBuilder builder = ConfigUtils.configBuilder(true, true, io.quarkus.runtime.LaunchMode.NORMAL)
                .withMapping(VertxConfiguration.class)
                .withMapping(TlsConfig.class)
                .withMapping(KubernetesConfigBuildTimeConfig.class)
                .withMapping(KubernetesConfigSourceConfig.class);
        // The Kubernetes config source factory is added to the builder before build, so its values
        // are part of the built config.
        new KubernetesConfigSourceFactoryBuilder().configBuilder(builder);
        SmallRyeConfig config = builder.build();
        // Installed before the roots are read.
        install(config);
        // Several roots share a prefix: quarkus.http feeds two roots and quarkus.log feeds three,
        // each taking only the fields it declares.
        BannerRuntimeConfig = read(io.quarkus.runtime.BannerRuntimeConfig.class, "quarkus.banner", config);
        ConsoleRuntimeConfig = read(io.quarkus.runtime.console.ConsoleRuntimeConfig.class, "quarkus.console", config);
        HttpBuildTimeConfig = read(io.quarkus.vertx.http.runtime.HttpBuildTimeConfig.class, "quarkus.http", config);
        HttpConfiguration = read(io.quarkus.vertx.http.runtime.HttpConfiguration.class, "quarkus.http", config);
        JsonLogConfig_2 = read(io.quarkus.logging.json.runtime.JsonLogConfig.class, "quarkus.log", config);
        LiveReloadConfig_2 = read(io.quarkus.runtime.LiveReloadConfig.class, "quarkus.live-reload", config);
        LogBuildTimeConfig = read(io.quarkus.runtime.logging.LogBuildTimeConfig.class, "quarkus.log", config);
        LogConfig_2 = read(io.quarkus.runtime.logging.LogConfig.class, "quarkus.log", config);
        ManagementInterfaceBuildTimeConfig = read(io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig.class,
                "quarkus.management", config);
        ManagementInterfaceConfiguration = read(io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration.class,
                "quarkus.management", config);
        ShutdownConfig = read(io.quarkus.runtime.shutdown.ShutdownConfig.class, "quarkus.shutdown", config);
        ThreadPoolConfig = read(io.quarkus.runtime.ThreadPoolConfig.class, "quarkus.thread-pool", config);
        VirtualThreadsConfig_2 = read(io.quarkus.virtual.threads.VirtualThreadsConfig.class, "quarkus.virtual-threads", config);
    }

    private static void install(SmallRyeConfig config) {
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        try {
            // Releases the config currently installed before the new one is set. getConfig throws
            // IllegalStateException when none is installed, which is ignored.
            resolver.releaseConfig(resolver.getConfig());
        }
        catch (IllegalStateException ignored) {
            // no config installed yet
        }
        QuarkusConfigFactory.setConfig(config);
    }

    private static <T> T read(Class<T> type, String prefix, SmallRyeConfig config) {
        try {
            // Each root needs a no-args constructor, which may be private.
            T root = newInstance(type);
            readGroup(root, prefix, config);
            return root;
        }
        catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to read the config root " + type.getName(), e);
        }
    }

    private static void readGroup(Object group, String prefix, SmallRyeConfig config) throws ReflectiveOperationException {
        // Walks up the superclass chain to Object, so inherited fields are filled as well.
        for (Class<?> type = group.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static, final and synthetic fields are not config items and are skipped.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                ConfigItem item = field.getAnnotation(ConfigItem.class);
                // A field without @ConfigItem is treated as a hyphenated element name.
                String name = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
                String path;
                // PARENT reuses the prefix, so the field's group is read at the same level as its
                // owner.
                if (ConfigItem.PARENT.equals(name)) {
                    path = prefix;
                }
                else if (ConfigItem.HYPHENATED_ELEMENT_NAME.equals(name)) {
                    // For example, field hostEnabled under quarkus.http reads
                    // quarkus.http.host-enabled.
                    path = prefix + "." + hyphenate(field.getName());
                }
                else {
                    path = prefix + "." + (ConfigItem.ELEMENT_NAME.equals(name) ? field.getName() : name);
                }
                ConvertWith convertWith = field.getAnnotation(ConvertWith.class);
                Object value = value(field.getGenericType(), path, item == null ? ConfigItem.NO_DEFAULT : item.defaultValue(),
                        convertWith == null ? null : convertWith.value(), config);
                // A null value leaves the field at whatever its initializer set.
                if (value != null) {
                    field.setAccessible(true);
                    field.set(group, value);
                }
            }
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object value(Type type, String path, String defaultValue, Class<? extends Converter> convertWith,
                                SmallRyeConfig config)
            throws ReflectiveOperationException {
        Class<?> raw = rawType(type);
        // A nested group is read recursively with this field's path as its prefix.
        if (raw.isAnnotationPresent(ConfigGroup.class)) {
            Object group = newInstance(raw);
            readGroup(group, path, config);
            return group;
        }
        // One entry per first segment found under the path, with quotes stripped from the key. For
        // example, quarkus.log.category."io.x".level gives the key io.x, whose value is read at
        // the path quarkus.log.category."io.x". Map entries take no default.
        if (raw == Map.class) {
            Map<String, Object> map = new HashMap<>();
            for (String segment : segments(path, config)) {
                map.put(segment.replace("\"", ""), value(argument(type, 1), path + "." + segment, ConfigItem.NO_DEFAULT, convertWith, config));
            }
            return map;
        }
        // An optional group is empty when no property name lies under its path.
        if (raw == Optional.class && rawType(argument(type, 0)).isAnnotationPresent(ConfigGroup.class)) {
            return segments(path, config).isEmpty() ? Optional.empty()
                    : Optional.of(value(argument(type, 0), path, ConfigItem.NO_DEFAULT, convertWith, config));
        }
        // The default applies only when the property is absent and a default is declared.
        String text = config.getConfigValue(path).getValue();
        if (text == null && !ConfigItem.NO_DEFAULT.equals(defaultValue)) {
            text = defaultValue;
        }
        // An empty string counts as missing, just like an absent value.
        boolean missing = text == null || text.isEmpty();
        if (raw == Optional.class) {
            return missing ? Optional.empty() : Optional.ofNullable(convert(argument(type, 0), text, convertWith, config));
        }
        if (raw == OptionalInt.class) {
            // Text is trimmed before parsing, so " 8 " gives 8. Unparseable text throws
            // NumberFormatException.
            return missing ? OptionalInt.empty() : OptionalInt.of(Integer.parseInt(text.trim()));
        }
        if (raw == OptionalLong.class) {
            return missing ? OptionalLong.empty() : OptionalLong.of(Long.parseLong(text.trim()));
        }
        if (raw == OptionalDouble.class) {
            return missing ? OptionalDouble.empty() : OptionalDouble.of(Double.parseDouble(text.trim()));
        }
        if (missing) {
            // A missing List or Set becomes an empty collection. Any other missing value is null,
            // which leaves the field unset.
            return (raw == List.class) ? new ArrayList<>() : (raw == java.util.Set.class) ? new LinkedHashSet<>() : null;
        }
        return convert(type, text, convertWith, config);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object convert(Type type, String text, Class<? extends Converter> convertWith, SmallRyeConfig config)
            throws ReflectiveOperationException {
        Class<?> raw = rawType(type);
        // Collection text is split at commas by the SmallRye collection converter, and each
        // element is converted with the element type's converter.
        if (raw == List.class || raw == java.util.Set.class) {
            Converter element = converter(argument(type, 0), convertWith, config);
            IntFunction factory = (raw == List.class) ? ConfigUtils.listFactory() : ConfigUtils.setFactory();
            return Converters.newCollectionConverter(element, factory).convert(text);
        }
        return converter(type, convertWith, config).convert(text);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Converter<?> converter(Type type, Class<? extends Converter> convertWith, SmallRyeConfig config)
            throws ReflectiveOperationException {
        // An explicit @ConvertWith converter wins over the one chosen by type.
        if (convertWith != null) {
            return newInstance(convertWith);
        }
        Class<?> raw = rawType(type);
        if (raw.isPrimitive()) {
            // A primitive is replaced by its wrapper, e.g. int by Integer, because config
            // converters are looked up by wrapper class.
            raw = java.lang.invoke.MethodType.methodType(raw).wrap().returnType();
        }
        if (raw.isEnum()) {
            // Enums use the implicit converter, which maps the text to a constant.
            return Converters.getImplicitConverter(raw);
        }
        // requireConverter throws when the config has no converter for the class.
        return config.requireConverter(raw);
    }

    /**
     * The first name segments (map keys) found under the path.
     */
    private static List<String> segments(String path, SmallRyeConfig config) {
        // Keeps segments in the order names are first met and adds each only once. For example,
        // under quarkus.log.category, the names a.level and a.min-level both give a.
        List<String> segments = new ArrayList<>();
        for (String name : config.getPropertyNames()) {
            if (name.startsWith(path + ".")) {
                // The part after path plus its dot is matched, so a name equal to the path itself
                // is never counted.
                Matcher matcher = SEGMENT.matcher(name.substring(path.length() + 1));
                if (matcher.matches() && !segments.contains(matcher.group(1))) {
                    segments.add(matcher.group(1));
                }
            }
        }
        return segments;
    }

    private static <T> T newInstance(Class<T> type) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        // setAccessible lets private no-args constructors be used.
        return constructor.newInstance();
    }

    private static Class<?> rawType(Type type) {
        // A raw class is returned as it is; for a parameterized type, its raw class is returned.
        return (Class<?>) ((type instanceof ParameterizedType) ? ((ParameterizedType) type).getRawType() : type);
    }

    private static Type argument(Type type, int index) {
        // The type must be parameterized, e.g. argument(Map<String, Integer>, 1) is Integer.
        return ((ParameterizedType) type).getActualTypeArguments()[index];
    }

    private static String hyphenate(String name) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // A hyphen is inserted before an upper-case letter except at the first and last
            // positions. For example, hostName gives host-name and portX gives portx.
            if (i != 0 && i != name.length() - 1 && Character.isUpperCase(c)) {
                builder.append('-');
            }
            builder.append(Character.toLowerCase(c));
        }
        return builder.toString();
    }
}
