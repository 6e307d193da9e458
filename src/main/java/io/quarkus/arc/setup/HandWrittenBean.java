/*
 * Holds the fixed identity of a bean written by hand and gives the container its view of it.
 * Subclasses pass the identifier, class, scope, types, qualifiers and name to the constructor and
 * implement create. The container calls get, which either creates a dependent instance or
 * delegates to the scope's context. The instance helper lets a subclass build Instance handles for
 * its injection points.
 */
package io.quarkus.arc.setup;

import java.lang.annotation.Annotation;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Set;

import jakarta.enterprise.context.Dependent;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Sets;

/**
 * What the ArC beans written by hand share: identity, types, qualifiers and scope, and how an instance is got.
 * Beans of a normal scope other than the request scope are registered as singletons: they need no client proxy.
 */
public abstract class HandWrittenBean<T> implements InjectableBean<T> {

    private final String identifier;
    private final Class<?> beanClass;
    private final Class<? extends Annotation> scope;
    private final Set<Type> types;
    private final Set<Annotation> qualifiers;
    private final String name;

    protected HandWrittenBean(String identifier, Class<?> beanClass, Class<? extends Annotation> scope, Set<Type> types,
                              Set<Annotation> qualifiers, String name) {
        this.identifier = identifier;
        this.beanClass = beanClass;
        this.scope = scope;
        this.types = types;
        this.qualifiers = qualifiers;
        this.name = name;
    }

    /**
     * An {@code Instance<type>} injected into the given member, as ArC injects it.
     */
    protected Instance<?> instance(Type type, Member member, CreationalContext<T> creationalContext, Annotation... qualifiers) {
        // With no qualifiers given, the lookup requires @Default, as a plain CDI injection point
        // does.
        Set<Annotation> required = qualifiers.length == 0 ? Set.of(jakarta.enterprise.inject.Default.Literal.INSTANCE) : Sets.of(qualifiers);
        // The Instance is described as an @Inject point on the given member, owned by this bean.
        InstanceProvider<?> provider = new InstanceProvider<>(new ParameterizedTypeImpl(Instance.class, type), required, this,
                Set.of(InjectLiteral.INSTANCE), member, -1, false);
        // A child creational context ties whatever the Instance creates to the parent, so it is
        // destroyed along with it.
        return (Instance<?>) provider.get((CreationalContext) CreationalContextImpl.child(provider, creationalContext));
    }

    public T get(CreationalContext<T> creationalContext) {
        // A dependent bean gets a new instance on every call. That instance is recorded in the
        // caller's creational context so it is destroyed with its owner.
        if (Dependent.class.equals(scope)) {
            T instance = create(creationalContext);
            CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
            return instance;
        }
        // Any other scope goes through that scope's active context, which returns its stored
        // instance or creates one through this bean with a fresh creational context.
        return Arc.container().getActiveContext(scope).get(this, new CreationalContextImpl<>(this));
    }

    public String getIdentifier() {
        return identifier;
    }

    public Class<? extends Annotation> getScope() {
        return scope;
    }

    public Set<Type> getTypes() {
        return types;
    }

    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    public Class<?> getBeanClass() {
        return beanClass;
    }

    public String getName() {
        return name;
    }

    /**
     * Equality and the hash use the identifier alone, so identifiers must be unique across
     * registered beans or two of them would merge in sets.
     */
    public boolean equals(Object other) {
        return other instanceof InjectableBean && identifier.equals(((InjectableBean<?>) other).getIdentifier());
    }

    public int hashCode() {
        return identifier.hashCode();
    }

    public String toString() {
        return Beans.toString(this);
    }
}
