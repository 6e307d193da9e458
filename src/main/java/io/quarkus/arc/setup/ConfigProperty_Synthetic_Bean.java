package io.quarkus.arc.setup;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import jakarta.enterprise.context.Dependent;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

import io.quarkus.arc.runtime.ConfigBeanCreator;

/**
 * The synthetic bean ArC registers for the {@code @ConfigProperty} injection points of one type: the value is read by
 * {@link ConfigBeanCreator} from the current injection point.
 */
public class ConfigProperty_Synthetic_Bean extends HandWrittenBean<Object> {

    private final String requiredType;

    public ConfigProperty_Synthetic_Bean(Type type, Class<?> requiredType) {
        super("ConfigProperty_" + type.getTypeName(), Object.class, Dependent.class, Set.of(type, Object.class),
                Set.of(new ConfigProperty_ArcAnnotationLiteral("", ""), Any.Literal.INSTANCE), null);
        this.requiredType = requiredType.getName();
    }

    public Kind getKind() {
        return Kind.SYNTHETIC;
    }

    public Object create(CreationalContext<Object> creationalContext) {
        return new ConfigBeanCreator().create(creationalContext, Map.of("requiredType", requiredType));
    }
}
