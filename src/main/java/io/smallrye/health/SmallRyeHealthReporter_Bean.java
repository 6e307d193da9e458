/*
 * Registers SmallRyeHealthReporter as a singleton bean and builds it by hand. create makes the
 * instance, then fills ten check fields by reflection, each with the HealthCheck or
 * AsyncHealthCheck instances that carry one qualifier (Liveness, Readiness, Wellness, Startup, or
 * Any for all of them). It then stores the container's bean manager and only afterwards calls
 * postConstruct. Each check field is written through the private inject helper, which passes the
 * named field, the type and the qualifier to instance() and writes the result back into that
 * field.
 */
package io.smallrye.health;

import java.lang.annotation.Annotation;
import java.util.Set;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.inject.Singleton;

import org.eclipse.microprofile.health.HealthCheck;
import org.eclipse.microprofile.health.Liveness;
import org.eclipse.microprofile.health.Readiness;
import org.eclipse.microprofile.health.Startup;

import io.quarkus.arc.Arc;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.setup.HandWrittenBean;
import io.smallrye.health.api.AsyncHealthCheck;
import io.smallrye.health.api.Wellness;

/**
 * ArC bean of {@link SmallRyeHealthReporter}: its check {@code Instance}s are injected as ArC injects them.
 */
public class SmallRyeHealthReporter_Bean extends HandWrittenBean<SmallRyeHealthReporter> {

    public SmallRyeHealthReporter_Bean() {
        super("SmallRyeHealthReporter_Bean", SmallRyeHealthReporter.class, Singleton.class,
                Set.of(SmallRyeHealthReporter.class, Object.class), Qualifiers.DEFAULT_QUALIFIERS, null);
    }

    public SmallRyeHealthReporter create(CreationalContext<SmallRyeHealthReporter> creationalContext) {
        SmallRyeHealthReporter instance = new SmallRyeHealthReporter();
        inject(instance, "livenessChecks", HealthCheck.class, creationalContext, Liveness.Literal.INSTANCE);
        inject(instance, "readinessChecks", HealthCheck.class, creationalContext, Readiness.Literal.INSTANCE);
        inject(instance, "wellnessChecks", HealthCheck.class, creationalContext, Wellness.Literal.INSTANCE);
        inject(instance, "startupChecks", HealthCheck.class, creationalContext, Startup.Literal.INSTANCE);
        inject(instance, "allHealthChecks", HealthCheck.class, creationalContext, Any.Literal.INSTANCE);
        inject(instance, "asyncLivenessChecks", AsyncHealthCheck.class, creationalContext, Liveness.Literal.INSTANCE);
        inject(instance, "asyncReadinessChecks", AsyncHealthCheck.class, creationalContext, Readiness.Literal.INSTANCE);
        inject(instance, "asyncWellnessChecks", AsyncHealthCheck.class, creationalContext, Wellness.Literal.INSTANCE);
        inject(instance, "asyncStartupChecks", AsyncHealthCheck.class, creationalContext, Startup.Literal.INSTANCE);
        inject(instance, "allAsyncHealthChecks", AsyncHealthCheck.class, creationalContext, Any.Literal.INSTANCE);
        Reflections.writeField(SmallRyeHealthReporter.class, "beanManager", instance, Arc.container().beanManager());
        // Called after all eleven fields are written, so postConstruct sees them set.
        instance.postConstruct();
        return instance;
    }

    private void inject(SmallRyeHealthReporter instance, String field, Class<?> type,
                        CreationalContext<SmallRyeHealthReporter> creationalContext, Annotation qualifier) {
        // Field names are plain strings and must match SmallRyeHealthReporter's declared fields
        // exactly; a rename there breaks bean creation at run time rather than at compile time.
        Reflections.writeField(SmallRyeHealthReporter.class, field, instance,
                instance(type, Reflections.findField(SmallRyeHealthReporter.class, field), creationalContext, qualifier));
    }
}
