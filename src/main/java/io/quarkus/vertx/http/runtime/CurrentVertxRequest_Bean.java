/*
 * Registers the request-scoped CurrentVertxRequest as a bean with default qualifiers. create
 * builds a plain new instance, while get returns the one client proxy this bean holds, so callers
 * never receive an instance directly.
 */
package io.quarkus.vertx.http.runtime;

import java.util.Set;

import jakarta.enterprise.context.RequestScoped;
import jakarta.enterprise.context.spi.CreationalContext;

import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.setup.HandWrittenBean;

/**
 * ArC bean of the request scoped {@link CurrentVertxRequest}; callers get its client proxy.
 */
public class CurrentVertxRequest_Bean extends HandWrittenBean<CurrentVertxRequest> {

    private final CurrentVertxRequest_ClientProxy proxy = new CurrentVertxRequest_ClientProxy(this);

    public CurrentVertxRequest_Bean() {
        super("CurrentVertxRequest_Bean", CurrentVertxRequest.class, RequestScoped.class,
                Set.of(CurrentVertxRequest.class, Object.class), Qualifiers.DEFAULT_QUALIFIERS, null);
    }

    public CurrentVertxRequest create(CreationalContext<CurrentVertxRequest> creationalContext) {
        return new CurrentVertxRequest();
    }

    /**
     * Every call returns the same proxy field, whatever creational context is passed; only create
     * makes real instances.
     */
    public CurrentVertxRequest get(CreationalContext<CurrentVertxRequest> creationalContext) {
        return proxy;
    }
}
