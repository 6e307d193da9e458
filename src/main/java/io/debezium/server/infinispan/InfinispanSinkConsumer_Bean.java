/*
 * Builds and tears down the InfinispanSinkConsumer bean for the Quarkus ArC container. The
 * constructor prepares providers for the Instance<StreamNameMapper> and Instance<RemoteCache>
 * fields, along with the bean types and qualifiers. Each create builds an instance, fills
 * customStreamNameMapper by reflection and customCache directly, calls BaseChangeConsumer.init and
 * then connect. destroy closes the unwrapped instance and releases its context, and it logs any
 * error rather than rethrowing it.
 */
package io.debezium.server.infinispan;

import io.debezium.server.BaseChangeConsumer;
import io.debezium.server.CustomConsumerBuilder_ArcAnnotationLiteral;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.UncaughtExceptions;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Default;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;
import jakarta.inject.Named_ArcAnnotationLiteral;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.jboss.logging.Logger;

/**
 * ArC generated bean.
 */
public class InfinispanSinkConsumer_Bean implements InjectableBean, Supplier {
  /**
   * Bean types: InfinispanSinkConsumer, ChangeConsumer<ChangeEvent<Object, Object>>, Object and
   * BaseChangeConsumer; an injection point must ask for one of these to match.
   */
  private final Set types;

  private final Set qualifiers;

  /**
   * Provider for the StreamNameMapper field declared in BaseChangeConsumer.
   */
  private final Supplier injectProviderSupplier1;

  /**
   * Provider for the RemoteCache field customCache.
   */
  private final Supplier injectProviderSupplier2;

  public InfinispanSinkConsumer_Bean() {
    try {
      // Classes are loaded by name through this loader with initialization turned off.
      ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
      Set defaultQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
      // Injection point type: jakarta.enterprise.inject.Instance<io.debezium.server.StreamNameMapper>
      // Required type: io.debezium.server.StreamNameMapper
      // Bean: InfinispanSinkConsumer
      // Declaring: io.debezium.server.BaseChangeConsumer
      Class mapperClass = Class.forName("io.debezium.server.StreamNameMapper", false, Thread.currentThread().getContextClassLoader());
      // Annotations: [@Inject]
      ParameterizedTypeImpl mapperInstanceType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[]{mapperClass}, null);
      HashSet mapperAnnotations = new HashSet();
      mapperAnnotations.add(InjectLiteral.INSTANCE);
      Field mapperField = Reflections.findField(BaseChangeConsumer.class, "customStreamNameMapper");
      // Default injection-point qualifiers mean any @Default StreamNameMapper bean matches.
      InstanceProvider mapperProvider = new InstanceProvider(mapperInstanceType, defaultQualifiers, this, mapperAnnotations, mapperField, -1, false);
      // The provider is built once here and handed out unchanged for every instance created.
      this.injectProviderSupplier1 = new FixedValueSupplier(mapperProvider);

      // Injection point type: jakarta.enterprise.inject.Instance<org.infinispan.client.hotrod.RemoteCache>
      // Required type: org.infinispan.client.hotrod.RemoteCache
      // Bean: InfinispanSinkConsumer
      // Declaring: io.debezium.server.infinispan.InfinispanSinkConsumer
      HashSet cacheQualifiers = new HashSet();
      // @CustomConsumerBuilder is the only qualifier, so only RemoteCache beans that carry it
      // match this injection point.
      cacheQualifiers.add(CustomConsumerBuilder_ArcAnnotationLiteral.INSTANCE);
      Class cacheClass = Class.forName("org.infinispan.client.hotrod.RemoteCache", false, Thread.currentThread().getContextClassLoader());
      // Qualifiers: [@CustomConsumerBuilder]
      ParameterizedTypeImpl cacheInstanceType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[]{cacheClass}, null);
      // The annotation set also holds @Inject, unlike the qualifier set above.
      HashSet cacheAnnotations = new HashSet();
      cacheAnnotations.add(CustomConsumerBuilder_ArcAnnotationLiteral.INSTANCE);
      cacheAnnotations.add(InjectLiteral.INSTANCE);
      Field cacheField = Reflections.findField(InfinispanSinkConsumer.class, "customCache");
      InstanceProvider cacheProvider = new InstanceProvider(cacheInstanceType, cacheQualifiers, this, cacheAnnotations, cacheField, -1, false);
      this.injectProviderSupplier2 = new FixedValueSupplier(cacheProvider);

      // Entry order is irrelevant; only membership matters for type matching.
      this.types = Sets.of(Class.forName("io.debezium.server.infinispan.InfinispanSinkConsumer", false, contextClassLoader), new ParameterizedTypeImpl(Class.forName("io.debezium.engine.DebeziumEngine$ChangeConsumer", false, contextClassLoader), new Type[]{new ParameterizedTypeImpl(Class.forName("io.debezium.engine.ChangeEvent", false, contextClassLoader), new Type[]{Object.class, Object.class}, null)}, null), Object.class,
          Class.forName("io.debezium.server.BaseChangeConsumer", false, contextClassLoader));
      // Named "infinispan" matches getName, so lookup by that name finds this bean.
      this.qualifiers = Sets.of(Default.Literal.INSTANCE, Any.Literal.INSTANCE, new Named_ArcAnnotationLiteral("infinispan"));
    } catch (Throwable undeclared) {
      // Rethrows constructor failures, checked or not, without wrapping them.
      throw rethrow(undeclared);
    }
  }

  /**
   * Identifier that equals uses to decide bean identity.
   */
  public String getIdentifier() {
    return "oX3X-ry5PM2cgNhRyNgnuXeIabc";
  }

  /**
   * Supplier view of the bean is the bean itself.
   */
  public Object get() {
    return this;
  }

  /**
   * The proxy is unwrapped so close reaches the real instance; release follows only after close
   * returns normally.
   */
  private void doDestroy(InfinispanSinkConsumer consumer, CreationalContext context) {
    ((InfinispanSinkConsumer) ClientProxy.unwrap(consumer)).close();
    context.release();
  }

  /**
   * Errors during destruction are logged, never thrown, so the container's shutdown is not
   * interrupted.
   */
  public void destroy(InfinispanSinkConsumer consumer, CreationalContext context) {
    try {
      doDestroy(consumer, context);
    } catch (Throwable error) {
      Logger logger = UncaughtExceptions.LOGGER;
      // Debug level controls detail: with it on, the full throwable is logged; without it, only
      // the error's string form.
      if (logger.isDebugEnabled()) {
        logger.error("Error occurred while destroying instance of CLASS bean [types=[io.debezium.server.infinispan.InfinispanSinkConsumer, io.debezium.engine.DebeziumEngine$ChangeConsumer<io.debezium.engine.ChangeEvent<java.lang.Object, java.lang.Object>>, java.lang.Object, io.debezium.server.BaseChangeConsumer], qualifiers=[@Default, @Any, @Named(\"infinispan\")], target=io.debezium.server.infinispan.InfinispanSinkConsumer]", error);
      } else {
        StringBuilder builder = new StringBuilder();
        builder.append("Error occurred while destroying instance of CLASS bean [types=[io.debezium.server.infinispan.InfinispanSinkConsumer, io.debezium.engine.DebeziumEngine$ChangeConsumer<io.debezium.engine.ChangeEvent<java.lang.Object, java.lang.Object>>, java.lang.Object, io.debezium.server.BaseChangeConsumer], qualifiers=[@Default, @Any, @Named(\"infinispan\")], target=io.debezium.server.infinispan.InfinispanSinkConsumer]");
        builder.append(": ");
        builder.append(error);
        logger.error(builder.toString());
      }
    }
  }

  /**
   * Container-facing overload; it casts the instance and uses the typed destroy.
   */
  public void destroy(Object instance, CreationalContext context) {
    destroy((InfinispanSinkConsumer) instance, context);
  }

  /**
   * Both fields must be in place before init, and init must finish before connect.
   */
  private InfinispanSinkConsumer doCreate(CreationalContext context) {
    try {
      InfinispanSinkConsumer consumer = new InfinispanSinkConsumer();

      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) this.injectProviderSupplier1.get();
        // The child context makes dependents of the injected Instance live and die with this
        // bean's context.
        CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
        Object mapper = provider.get(childContext);
        // Reflection is needed because the field is declared in BaseChangeConsumer.
        Reflections.writeField(BaseChangeConsumer.class, "customStreamNameMapper", consumer, mapper);
      } catch (RuntimeException e) {
        // The message names the exact injection point that failed.
        throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.debezium.server.StreamNameMapper> io.debezium.server.BaseChangeConsumer.customStreamNameMapper",
            e);
      }

      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) this.injectProviderSupplier2.get();
        CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
        // Assigned directly since the field belongs to InfinispanSinkConsumer in this package.
        consumer.customCache = (Instance) provider.get(childContext);
      } catch (RuntimeException e) {
        throw new RuntimeException(
            "Error injecting jakarta.enterprise.inject.Instance<org.infinispan.client.hotrod.RemoteCache> io.debezium.server.infinispan.InfinispanSinkConsumer.customCache",
            e);
      }

      // init comes from BaseChangeConsumer and is reached by reflection.
      Reflections.invokeMethod(BaseChangeConsumer.class, "init", new Class[0], consumer, new Object[0]);
      consumer.connect();
      return consumer;
    } catch (Throwable undeclared) {
      // Lets checked exceptions escape undeclared; create converts them.
      throw rethrow(undeclared);
    }
  }

  public InfinispanSinkConsumer create(CreationalContext context) {
    try {
      return doCreate(context);
    } catch (Exception e) {
      // A RuntimeException is thrown as is; anything else becomes a CreationException.
      throw e instanceof RuntimeException ? (RuntimeException) e : new CreationException(e);
    }
  }

  public InfinispanSinkConsumer get(CreationalContext context) {
    InfinispanSinkConsumer consumer = create(context);
    // The parent context records this instance as a dependent so it is destroyed along with the
    // parent.
    CreationalContextImpl.addDependencyToParent(this, consumer, context);
    return consumer;
  }

  public Set getTypes() {
    return this.types;
  }

  public Set getQualifiers() {
    return this.qualifiers;
  }

  public Class getBeanClass() {
    return InfinispanSinkConsumer.class;
  }

  public String getName() {
    return "infinispan";
  }

  public boolean isSuppressed() {
    return false;
  }

  /**
   * Equality rests only on the identifier string of any InjectableBean.
   */
  public boolean equals(Object other) {
    if (this == other)
      return true;
    if (other == null)
      return false;
    if (other instanceof InjectableBean)
      return "oX3X-ry5PM2cgNhRyNgnuXeIabc".equals(((InjectableBean) other).getIdentifier());
    return false;
  }

  public int hashCode() {
    // A constant hash stays consistent with equals because equal beans share one identifier.
    return -425679823;
  }

  public String toString() {
    return Beans.toString(this);
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Because T resolves to RuntimeException at each caller, a checked throwable is thrown without
    // a declaration.
    throw (T) thrown;
  }
}
