/*
 * Builds and tears down the EventHubsChangeConsumer bean for the Quarkus ArC container. The
 * constructor resolves the two Instance injection points and the bean's types and qualifiers once.
 * create then builds each instance in a fixed order: construct, fill customStreamNameMapper and
 * customProducer, call BaseChangeConsumer.init, then connect. destroy closes the instance and
 * releases its creational context, and it logs any failure instead of propagating it.
 */
package io.debezium.server.eventhubs;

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
public class EventHubsChangeConsumer_Bean implements InjectableBean, Supplier {
  /**
   * Bean types the container matches injection points against: ChangeConsumer<ChangeEvent<Object,
   * Object>>, Object, EventHubsChangeConsumer and BaseChangeConsumer.
   */
  private final Set types;

  private final Set qualifiers;

  /**
   * Holds the provider for the Instance<StreamNameMapper> field declared in BaseChangeConsumer;
   * doCreate reads it once per new instance.
   */
  private final Supplier injectProviderSupplier1;

  /**
   * Holds the provider for the Instance<EventHubProducerClient> field customProducer.
   */
  private final Supplier injectProviderSupplier2;

  public EventHubsChangeConsumer_Bean() {
    try {
      // Every Class.forName here passes false, so classes are loaded through the context class
      // loader without running their static initializers.
      ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
      Set defaultQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
      // Injection point type: jakarta.enterprise.inject.Instance<io.debezium.server.StreamNameMapper>
      // Required type: io.debezium.server.StreamNameMapper
      // Bean: EventHubsChangeConsumer
      // Declaring: io.debezium.server.BaseChangeConsumer
      Class mapperClass = Class.forName("io.debezium.server.StreamNameMapper", false, Thread.currentThread().getContextClassLoader());
      // Annotations: [@Inject]
      ParameterizedTypeImpl mapperInstanceType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[]{mapperClass}, null);
      HashSet mapperAnnotations = new HashSet();
      mapperAnnotations.add(InjectLiteral.INSTANCE);
      Field mapperField = Reflections.findField(BaseChangeConsumer.class, "customStreamNameMapper");
      // Uses the default injection-point qualifiers, so any StreamNameMapper bean with @Default
      // matches.
      InstanceProvider mapperProvider = new InstanceProvider(mapperInstanceType, defaultQualifiers, this, mapperAnnotations, mapperField, -1, false);
      // FixedValueSupplier returns this same provider on every get, so all instances of the bean
      // share one provider built here.
      this.injectProviderSupplier1 = new FixedValueSupplier(mapperProvider);

      // Injection point type: jakarta.enterprise.inject.Instance<com.azure.messaging.eventhubs.EventHubProducerClient>
      // Required type: com.azure.messaging.eventhubs.EventHubProducerClient
      // Bean: EventHubsChangeConsumer
      // Declaring: io.debezium.server.eventhubs.EventHubsChangeConsumer
      HashSet producerQualifiers = new HashSet();
      // Only @CustomConsumerBuilder is a qualifier, so only EventHubProducerClient beans carrying
      // it match; @Inject below is recorded as an annotation, not a qualifier.
      producerQualifiers.add(CustomConsumerBuilder_ArcAnnotationLiteral.INSTANCE);
      Class producerClass = Class.forName("com.azure.messaging.eventhubs.EventHubProducerClient", false, Thread.currentThread().getContextClassLoader());
      // Qualifiers: [@CustomConsumerBuilder]
      ParameterizedTypeImpl producerInstanceType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[]{producerClass}, null);
      HashSet producerAnnotations = new HashSet();
      producerAnnotations.add(CustomConsumerBuilder_ArcAnnotationLiteral.INSTANCE);
      producerAnnotations.add(InjectLiteral.INSTANCE);
      Field producerField = Reflections.findField(EventHubsChangeConsumer.class, "customProducer");
      InstanceProvider producerProvider = new InstanceProvider(producerInstanceType, producerQualifiers, this, producerAnnotations, producerField, -1, false);
      this.injectProviderSupplier2 = new FixedValueSupplier(producerProvider);

      // The order inside Sets.of does not matter; the set only has to hold all four types.
      this.types = Sets.of(new ParameterizedTypeImpl(Class.forName("io.debezium.engine.DebeziumEngine$ChangeConsumer", false, contextClassLoader), new Type[]{new ParameterizedTypeImpl(Class.forName("io.debezium.engine.ChangeEvent", false, contextClassLoader), new Type[]{Object.class, Object.class}, null)}, null), Object.class, Class.forName("io.debezium.server.eventhubs.EventHubsChangeConsumer", false, contextClassLoader),
          Class.forName("io.debezium.server.BaseChangeConsumer", false, contextClassLoader));
      // @Named("eventhubs") lets the bean be looked up by the same name that getName returns.
      this.qualifiers = Sets.of(Default.Literal.INSTANCE, Any.Literal.INSTANCE, new Named_ArcAnnotationLiteral("eventhubs"));
    } catch (Throwable undeclared) {
      // Passes any failure, checked ones included, out of the constructor unchanged.
      throw rethrow(undeclared);
    }
  }

  /**
   * Identity key for this bean; equals compares it against other beans.
   */
  public String getIdentifier() {
    return "Ap0AerENOYZ4M6LU2nslNbnIl3s";
  }

  /**
   * The bean acts as a Supplier of itself.
   */
  public Object get() {
    return this;
  }

  /**
   * close runs on the unwrapped instance, so a client proxy is never closed in its place; if close
   * throws, release is not reached.
   */
  private void doDestroy(EventHubsChangeConsumer consumer, CreationalContext context) {
    ((EventHubsChangeConsumer) ClientProxy.unwrap(consumer)).close();
    context.release();
  }

  /**
   * Failures are logged and swallowed, so shutdown carries on with other beans.
   */
  public void destroy(EventHubsChangeConsumer consumer, CreationalContext context) {
    try {
      doDestroy(consumer, context);
    } catch (Throwable error) {
      Logger logger = UncaughtExceptions.LOGGER;
      // With debug logging on, the throwable is passed so the stack trace is printed; otherwise
      // only its toString is appended to the message.
      if (logger.isDebugEnabled()) {
        logger.error("Error occurred while destroying instance of CLASS bean [types=[io.debezium.engine.DebeziumEngine$ChangeConsumer<io.debezium.engine.ChangeEvent<java.lang.Object, java.lang.Object>>, java.lang.Object, io.debezium.server.eventhubs.EventHubsChangeConsumer, io.debezium.server.BaseChangeConsumer], qualifiers=[@Default, @Any, @Named(\"eventhubs\")], target=io.debezium.server.eventhubs.EventHubsChangeConsumer]", error);
      } else {
        StringBuilder builder = new StringBuilder();
        builder.append("Error occurred while destroying instance of CLASS bean [types=[io.debezium.engine.DebeziumEngine$ChangeConsumer<io.debezium.engine.ChangeEvent<java.lang.Object, java.lang.Object>>, java.lang.Object, io.debezium.server.eventhubs.EventHubsChangeConsumer, io.debezium.server.BaseChangeConsumer], qualifiers=[@Default, @Any, @Named(\"eventhubs\")], target=io.debezium.server.eventhubs.EventHubsChangeConsumer]");
        builder.append(": ");
        builder.append(error);
        logger.error(builder.toString());
      }
    }
  }

  /**
   * Untyped entry point used by the container; it casts and delegates to the typed destroy.
   */
  public void destroy(Object instance, CreationalContext context) {
    destroy((EventHubsChangeConsumer) instance, context);
  }

  /**
   * Order matters: init must run after both fields are set, and connect after init.
   */
  private EventHubsChangeConsumer doCreate(CreationalContext context) {
    try {
      EventHubsChangeConsumer consumer = new EventHubsChangeConsumer();

      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) this.injectProviderSupplier1.get();
        // A child context ties any dependents created for the injected Instance to this bean's
        // context, so releasing it destroys them.
        CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
        Object mapper = provider.get(childContext);
        // Written by reflection because the field belongs to BaseChangeConsumer, not to this
        // package.
        Reflections.writeField(BaseChangeConsumer.class, "customStreamNameMapper", consumer, mapper);
      } catch (RuntimeException e) {
        // Wraps the failure with the injection point's full name so the broken field can be found
        // from the message alone.
        throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.debezium.server.StreamNameMapper> io.debezium.server.BaseChangeConsumer.customStreamNameMapper",
            e);
      }

      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) this.injectProviderSupplier2.get();
        CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
        // Same package as EventHubsChangeConsumer, so the field is assigned directly.
        consumer.customProducer = (Instance) provider.get(childContext);
      } catch (RuntimeException e) {
        throw new RuntimeException(
            "Error injecting jakarta.enterprise.inject.Instance<com.azure.messaging.eventhubs.EventHubProducerClient> io.debezium.server.eventhubs.EventHubsChangeConsumer.customProducer",
            e);
      }

      // Called reflectively because init is declared on BaseChangeConsumer.
      Reflections.invokeMethod(BaseChangeConsumer.class, "init", new Class[0], consumer, new Object[0]);
      consumer.connect();
      return consumer;
    } catch (Throwable undeclared) {
      // doCreate may throw checked exceptions without declaring them; create catches them.
      throw rethrow(undeclared);
    }
  }

  public EventHubsChangeConsumer create(CreationalContext context) {
    try {
      return doCreate(context);
    } catch (Exception e) {
      // Runtime exceptions pass through unchanged; a checked one is wrapped in CreationException.
      throw e instanceof RuntimeException ? (RuntimeException) e : new CreationException(e);
    }
  }

  public EventHubsChangeConsumer get(CreationalContext context) {
    EventHubsChangeConsumer consumer = create(context);
    // Registers the new instance with the parent context, so destroying the parent also destroys
    // it.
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
    return EventHubsChangeConsumer.class;
  }

  public String getName() {
    return "eventhubs";
  }

  public boolean isSuppressed() {
    return false;
  }

  /**
   * Two beans are equal when their identifiers match, even if they are different objects.
   */
  public boolean equals(Object other) {
    if (this == other)
      return true;
    if (other == null)
      return false;
    if (other instanceof InjectableBean)
      return "Ap0AerENOYZ4M6LU2nslNbnIl3s".equals(((InjectableBean) other).getIdentifier());
    return false;
  }

  public int hashCode() {
    // A fixed value keeps hashCode consistent with equals, since equal beans share one identifier.
    return -1852060612;
  }

  public String toString() {
    return Beans.toString(this);
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so the compiler lets checked throwables
    // through; the return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
