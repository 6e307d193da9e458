/*
 * Registers HttpCertificateUpdateEventListener as a singleton bean with default qualifiers,
 * visible as its own type and as Object; create builds it with its no-argument constructor.
 */
package io.quarkus.vertx.http.runtime;

import java.util.Set;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.inject.Singleton;

import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.setup.HandWrittenBean;

/**
 * ArC bean of {@link HttpCertificateUpdateEventListener}, which the HTTPS server registers with.
 */
public class HttpCertificateUpdateEventListener_Bean extends HandWrittenBean<HttpCertificateUpdateEventListener> {

    public HttpCertificateUpdateEventListener_Bean() {
        super("HttpCertificateUpdateEventListener_Bean", HttpCertificateUpdateEventListener.class, Singleton.class,
                Set.of(HttpCertificateUpdateEventListener.class, Object.class), Qualifiers.DEFAULT_QUALIFIERS, null);
    }

    /**
     * Nothing is injected and no post-construct callback is called, unlike the health reporter
     * bean.
     */
    public HttpCertificateUpdateEventListener create(CreationalContext<HttpCertificateUpdateEventListener> creationalContext) {
        return new HttpCertificateUpdateEventListener();
    }
}
