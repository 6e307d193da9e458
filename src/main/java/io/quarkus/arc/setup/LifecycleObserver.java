/*
 * Ties one event type to one method of a bean, so the container can call that method when the
 * event is fired. On each notification it obtains the bean's instance from the container and
 * passes the instance and the event payload to the stored method.
 */
package io.quarkus.arc.setup;

import java.lang.reflect.Type;
import java.util.function.BiConsumer;

import jakarta.enterprise.inject.spi.EventContext;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.InstanceHandle;

/**
 * An observer method of a bean for a lifecycle event ({@code StartupEvent}, {@code ShutdownEvent}).
 */
public class LifecycleObserver<B, E> implements InjectableObserverMethod<E> {

    private final InjectableBean<B> bean;
    private final Class<E> eventType;
    private final BiConsumer<B, E> method;

    public LifecycleObserver(InjectableBean<B> bean, Class<E> eventType, BiConsumer<B, E> method) {
        this.bean = bean;
        this.eventType = eventType;
        this.method = method;
    }

    public Class<?> getBeanClass() {
        return bean.getBeanClass();
    }

    public String getDeclaringBeanIdentifier() {
        return bean.getIdentifier();
    }

    public Type getObservedType() {
        return eventType;
    }

    public void notify(EventContext<E> eventContext) {
        // Closing the handle after the call destroys the instance only if the bean is dependent; a
        // singleton's instance stays in its context.
        try (InstanceHandle<B> handle = Arc.container().instance(bean)) {
            method.accept(handle.get(), eventContext.getEvent());
        }
    }
}
