/*
 * Registers NatsJetStreamChangeConsumer with the Quarkus ArC container as a named bean, and
 * builds, injects, starts and shuts down its instances. The constructor wraps ten configuration
 * suppliers, plus two Instance lookups, in per-field providers that record the field, type and
 * qualifiers of each injection point. create runs doCreate, which makes a new consumer, fills its
 * fields from those providers in a fixed order, then calls BaseChangeConsumer.init and connect
 * before returning it. destroy closes an instance and releases its creational context, logging a
 * failure instead of throwing it. The provider fields are set once in the constructor and only
 * read afterwards.
 */
package io.debezium.server.nats.jetstream;

import io.debezium.server.BaseChangeConsumer;
import io.debezium.server.CustomConsumerBuilder_ArcAnnotationLiteral;
import io.nats.client.JetStream;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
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

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;
import org.jboss.logging.Logger;

/**
 * Serves as the bean descriptor that the container queries for types, qualifiers and name. It is
 * also a Supplier that yields itself.
 */
public class NatsJetStreamChangeConsumer_Bean implements InjectableBean, Supplier {
   /**
    * Like the other Supplier fields, yields the provider for one field of the consumer. doCreate
    * casts the result to InjectableReferenceProvider and asks it for the value.
    */
   private final Supplier createStreamProvider;
   
   private final Supplier asyncTimeoutMsProvider;
   
   private final Supplier customStreamingConnectionProvider;
   
   private final Supplier tlsKeyStorePasswordProvider;
   
   private final Supplier seedProvider;
   
   private final Supplier tlsKeyStoreProvider;
   
   private final Supplier customStreamNameMapperProvider;
   
   private final Supplier asyncEnabledProvider;
   
   /**
    * The bean types an instance can be resolved by, built once in the constructor.
    */
   private final Set types;
   
   private final Supplier tlsPasswordProvider;
   
   private final Supplier userProvider;
   
   private final Supplier passwordProvider;
   
   private final Supplier jwtProvider;
   
   private final Set qualifiers;

  /**
   * Each argument supplies the raw value for the configuration field of the same name. The
   * constructor only wraps it with injection-point metadata and does not read it, so values are
   * fetched when doCreate runs.
   */
  public NatsJetStreamChangeConsumer_Bean(Supplier asyncEnabledSupplier, Supplier asyncTimeoutMsSupplier,
  		 Supplier createStreamSupplier, Supplier jwtSupplier, Supplier passwordSupplier,
  		 Supplier seedSupplier, Supplier tlsKeyStoreSupplier,
  		 Supplier tlsKeyStorePasswordSupplier, Supplier tlsPasswordSupplier,
  		 Supplier userSupplier) {
    try {
      // The context class loader resolves the classes named by string below. Class.forName is
      // called with initialize set to false, so the classes are found but their static
      // initializers do not run here.
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      Set<Annotation> defaultQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
      // The stream name mapper field is declared on BaseChangeConsumer, not on the consumer class,
      // so the lookup is made there.
      Field mapperField = Reflections.findField(BaseChangeConsumer.class, "customStreamNameMapper");
      // Builds the type Instance<StreamNameMapper>, so the provider yields a lookup handle rather
      // than one resolved mapper.
      ParameterizedTypeImpl mapperInstanceType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, classLoader), Class.forName("io.debezium.server.StreamNameMapper", false, classLoader));
      HashSet<Annotation> mapperAnnotations = new HashSet<>();
      mapperAnnotations.add(InjectLiteral.INSTANCE);
      // The mapper lookup uses the default injection-point qualifiers. The JetStream lookup below
      // uses the CustomConsumerBuilder qualifier instead.
      InstanceProvider mapperProvider = new InstanceProvider(mapperInstanceType, defaultQualifiers, this, mapperAnnotations, mapperField, -1, false);
      customStreamNameMapperProvider = new FixedValueSupplier(mapperProvider);
      Field asyncEnabledField = Reflections.findField(NatsJetStreamChangeConsumer.class, "asyncEnabled");
      HashSet<Annotation> asyncEnabledQualifiers = new HashSet<>();
      // The qualifier set holds only the @ConfigProperty literal, with its key and the default
      // "true". The annotation set below holds that literal plus @Inject, so it describes every
      // annotation on the field.
      asyncEnabledQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.async.enabled", "true"));
      HashSet<Annotation> asyncEnabledAnnotations = new HashSet<>();
      asyncEnabledAnnotations.add(InjectLiteral.INSTANCE);
      asyncEnabledAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.async.enabled", "true"));
      // The boolean.class type and the field tie the supplier's value to asyncEnabled. The same
      // pattern repeats for each configuration field below.
      CurrentInjectionPointProvider asyncEnabledInjectionPointProvider = new CurrentInjectionPointProvider(this, asyncEnabledSupplier, boolean.class, asyncEnabledQualifiers, asyncEnabledAnnotations, asyncEnabledField, -1, false);
      asyncEnabledProvider = new FixedValueSupplier(asyncEnabledInjectionPointProvider);
      Field asyncTimeoutMsField = Reflections.findField(NatsJetStreamChangeConsumer.class, "asyncTimeoutMs");
      HashSet<Annotation> asyncTimeoutMsQualifiers = new HashSet<>();
      // The declared default is the string "5000". doCreate casts the supplied value to long, so
      // the supplier must produce a Long.
      asyncTimeoutMsQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.async.timeout.ms", "5000"));
      HashSet<Annotation> asyncTimeoutMsAnnotations = new HashSet<>();
      asyncTimeoutMsAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.async.timeout.ms", "5000"));
      asyncTimeoutMsAnnotations.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider asyncTimeoutMsInjectionPointProvider = new CurrentInjectionPointProvider(this, asyncTimeoutMsSupplier, long.class, asyncTimeoutMsQualifiers, asyncTimeoutMsAnnotations, asyncTimeoutMsField, -1, false);
      asyncTimeoutMsProvider = new FixedValueSupplier(asyncTimeoutMsInjectionPointProvider);
      Field createStreamField = Reflections.findField(NatsJetStreamChangeConsumer.class, "createStream");
      HashSet<Annotation> createStreamQualifiers = new HashSet<>();
      // The declared default for create-stream is "false".
      createStreamQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.create-stream", "false"));
      HashSet<Annotation> createStreamAnnotations = new HashSet<>();
      createStreamAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.create-stream", "false"));
      createStreamAnnotations.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider createStreamInjectionPointProvider = new CurrentInjectionPointProvider(this, createStreamSupplier, boolean.class, createStreamQualifiers, createStreamAnnotations, createStreamField, -1, false);
      createStreamProvider = new FixedValueSupplier(createStreamInjectionPointProvider);
      // The qualifier set holds only CustomConsumerBuilder, so only beans carrying that qualifier
      // match the Instance<JetStream> lookup.
      Field jetStreamField = Reflections.findField(NatsJetStreamChangeConsumer.class, "customStreamingConnection");
      ParameterizedTypeImpl jetStreamInstanceType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, classLoader), Class.forName("io.nats.client.JetStream", false, classLoader));
      HashSet<Annotation> jetStreamQualifiers = new HashSet<>();
      jetStreamQualifiers.add(CustomConsumerBuilder_ArcAnnotationLiteral.INSTANCE);
      HashSet<Annotation> jetStreamAnnotations = new HashSet<>();
      jetStreamAnnotations.add(CustomConsumerBuilder_ArcAnnotationLiteral.INSTANCE);
      jetStreamAnnotations.add(InjectLiteral.INSTANCE);
      InstanceProvider jetStreamProvider = new InstanceProvider(jetStreamInstanceType, jetStreamQualifiers, this, jetStreamAnnotations, jetStreamField, -1, false);
      customStreamingConnectionProvider = new FixedValueSupplier(jetStreamProvider);
      Field jwtField = Reflections.findField(NatsJetStreamChangeConsumer.class, "jwt");
      // All seven auth fields use the type Optional<String>: jwt, password, seed, tlsKeyStore,
      // tlsKeyStorePassword, tlsPassword and user.
      ParameterizedTypeImpl jwtType = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> jwtQualifiers = new HashSet<>();
      // UNCONFIGURED_VALUE marks the key as having no default. Under MicroProfile Config, a
      // missing key then gives an empty Optional instead of an error.
      jwtQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.jwt", ConfigProperty.UNCONFIGURED_VALUE));
      HashSet<Annotation> jwtAnnotations = new HashSet<>();
      jwtAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.jwt", ConfigProperty.UNCONFIGURED_VALUE));
      jwtAnnotations.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider jwtInjectionPointProvider = new CurrentInjectionPointProvider(this, jwtSupplier, jwtType, jwtQualifiers, jwtAnnotations, jwtField, -1, false);
      jwtProvider = new FixedValueSupplier(jwtInjectionPointProvider);
      Field passwordField = Reflections.findField(NatsJetStreamChangeConsumer.class, "password");
      ParameterizedTypeImpl passwordType = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> passwordQualifiers = new HashSet<>();
      passwordQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.password", ConfigProperty.UNCONFIGURED_VALUE));
      HashSet<Annotation> passwordAnnotations = new HashSet<>();
      passwordAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.password", ConfigProperty.UNCONFIGURED_VALUE));
      passwordAnnotations.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider passwordInjectionPointProvider = new CurrentInjectionPointProvider(this, passwordSupplier, passwordType, passwordQualifiers, passwordAnnotations, passwordField, -1, false);
      passwordProvider = new FixedValueSupplier(passwordInjectionPointProvider);
      Field seedField = Reflections.findField(NatsJetStreamChangeConsumer.class, "seed");
      ParameterizedTypeImpl seedType = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> seedQualifiers = new HashSet<>();
      seedQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.seed", ConfigProperty.UNCONFIGURED_VALUE));
      HashSet<Annotation> seedAnnotations = new HashSet<>();
      seedAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.seed", ConfigProperty.UNCONFIGURED_VALUE));
      seedAnnotations.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider seedInjectionPointProvider = new CurrentInjectionPointProvider(this, seedSupplier, seedType, seedQualifiers, seedAnnotations, seedField, -1, false);
      seedProvider = new FixedValueSupplier(seedInjectionPointProvider);
      Field tlsKeyStoreField = Reflections.findField(NatsJetStreamChangeConsumer.class, "tlsKeyStore");
      ParameterizedTypeImpl tlsKeyStoreType = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> tlsKeyStoreQualifiers = new HashSet<>();
      tlsKeyStoreQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.tls.keystore", ConfigProperty.UNCONFIGURED_VALUE));
      HashSet<Annotation> tlsKeyStoreAnnotations = new HashSet<>();
      // @Inject is added before the @ConfigProperty literal here, unlike most fields. HashSet
      // ignores insertion order, so this has no effect.
      tlsKeyStoreAnnotations.add(InjectLiteral.INSTANCE);
      tlsKeyStoreAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.tls.keystore", ConfigProperty.UNCONFIGURED_VALUE));
      CurrentInjectionPointProvider tlsKeyStoreInjectionPointProvider = new CurrentInjectionPointProvider(this, tlsKeyStoreSupplier, tlsKeyStoreType, tlsKeyStoreQualifiers, tlsKeyStoreAnnotations, tlsKeyStoreField, -1, false);
      tlsKeyStoreProvider = new FixedValueSupplier(tlsKeyStoreInjectionPointProvider);
      Field tlsKeyStorePasswordField = Reflections.findField(NatsJetStreamChangeConsumer.class, "tlsKeyStorePassword");
      ParameterizedTypeImpl tlsKeyStorePasswordType = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> tlsKeyStorePasswordQualifiers = new HashSet<>();
      tlsKeyStorePasswordQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.tls.keystore.password", ConfigProperty.UNCONFIGURED_VALUE));
      HashSet<Annotation> tlsKeyStorePasswordAnnotations = new HashSet<>();
      tlsKeyStorePasswordAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.tls.keystore.password", ConfigProperty.UNCONFIGURED_VALUE));
      tlsKeyStorePasswordAnnotations.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider tlsKeyStorePasswordInjectionPointProvider = new CurrentInjectionPointProvider(this, tlsKeyStorePasswordSupplier, tlsKeyStorePasswordType, tlsKeyStorePasswordQualifiers, tlsKeyStorePasswordAnnotations, tlsKeyStorePasswordField, -1, false);
      tlsKeyStorePasswordProvider = new FixedValueSupplier(tlsKeyStorePasswordInjectionPointProvider);
      Field tlsPasswordField = Reflections.findField(NatsJetStreamChangeConsumer.class, "tlsPassword");
      ParameterizedTypeImpl tlsPasswordType = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> tlsPasswordQualifiers = new HashSet<>();
      tlsPasswordQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.tls.password", ConfigProperty.UNCONFIGURED_VALUE));
      HashSet<Annotation> tlsPasswordAnnotations = new HashSet<>();
      tlsPasswordAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.tls.password", ConfigProperty.UNCONFIGURED_VALUE));
      tlsPasswordAnnotations.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider tlsPasswordInjectionPointProvider = new CurrentInjectionPointProvider(this, tlsPasswordSupplier, tlsPasswordType, tlsPasswordQualifiers, tlsPasswordAnnotations, tlsPasswordField, -1, false);
      tlsPasswordProvider = new FixedValueSupplier(tlsPasswordInjectionPointProvider);
      Field userField = Reflections.findField(NatsJetStreamChangeConsumer.class, "user");
      ParameterizedTypeImpl userType = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> userQualifiers = new HashSet<>();
      userQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.user", ConfigProperty.UNCONFIGURED_VALUE));
      HashSet<Annotation> userAnnotations = new HashSet<>();
      userAnnotations.add(InjectLiteral.INSTANCE);
      userAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.user", ConfigProperty.UNCONFIGURED_VALUE));
      CurrentInjectionPointProvider userInjectionPointProvider = new CurrentInjectionPointProvider(this, userSupplier, userType, userQualifiers, userAnnotations, userField, -1, false);
      userProvider = new FixedValueSupplier(userInjectionPointProvider);
      // Four types are registered: the consumer class,
      // DebeziumEngine.ChangeConsumer<ChangeEvent<Object, Object>>, Object and BaseChangeConsumer.
      // A lookup by any of them with matching qualifiers can resolve this bean.
      types = Sets.of(
        	Class.forName("io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer", false, classLoader),
        	new ParameterizedTypeImpl(Class.forName("io.debezium.engine.DebeziumEngine$ChangeConsumer", false, classLoader), 
        		new ParameterizedTypeImpl(Class.forName("io.debezium.engine.ChangeEvent", false, classLoader),
        			Object.class, Object.class)),
        	Object.class,
        	Class.forName("io.debezium.server.BaseChangeConsumer", false, classLoader)
       );
      // The Named value equals what getName returns, so lookup by name and lookup by qualifier
      // agree.
      qualifiers = Sets.of(
        	new Named_ArcAnnotationLiteral("nats-jetstream"),
        	Default.Literal.INSTANCE,
        	Any.Literal.INSTANCE
       );
    }
    catch (Throwable t) {
      // rethrow never returns, and this throw only marks the path as ending. Because of that, the
      // final fields need no assignment on this path, and checked exceptions such as
      // ClassNotFoundException leave the constructor without being declared.
      throw rethrow(t);
    }
  }

  /**
   * A fixed identifier string, which equals uses to compare beans.
   */
  public String getIdentifier() {
    return "MyBVzhTnUv-lD1mx0LKTvGazxn0";
  }

  /**
   * Returns the bean descriptor itself, not a consumer instance.
   */
  public Object get() {
    return this;
  }

  /**
   * Runs close before release. If close throws, release is skipped and the error reaches the
   * logging catch in destroy.
   */
  private void doDestroy(NatsJetStreamChangeConsumer instance,
                         CreationalContext<NatsJetStreamChangeConsumer> creationalContext) {
    // ClientProxy.unwrap yields the underlying object when the instance is a client proxy, so
    // close runs on the actual consumer.
    NatsJetStreamChangeConsumer result = (NatsJetStreamChangeConsumer) ClientProxy.unwrap(instance);
    result.close();
    creationalContext.release();
  }

  /**
   * Any throwable from doDestroy is logged and dropped, so a failing close never propagates to the
   * container.
   */
  public void destroy(NatsJetStreamChangeConsumer instance,
                      CreationalContext<NatsJetStreamChangeConsumer> creationalContext) {
    try {
      doDestroy(instance, creationalContext);
    }
    catch (Throwable t) {
      Logger logger = UncaughtExceptions.LOGGER;
      // Both branches log at error level. With debug enabled, the throwable is passed so its stack
      // trace is printed; otherwise only its string form is appended to the message.
      if (logger.isDebugEnabled()) {
        logger.error("Error occurred while destroying instance of CLASS bean [types=[io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer, io.debezium.engine.DebeziumEngine$ChangeConsumer<io.debezium.engine.ChangeEvent<java.lang.Object, java.lang.Object>>, java.lang.Object, io.debezium.server.BaseChangeConsumer], qualifiers=[@Named(\"nats-jetstream\"), @Default, @Any], target=io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer]", t);
      }
      else {
        logger.error("Error occurred while destroying instance of CLASS bean [types=[io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer, io.debezium.engine.DebeziumEngine$ChangeConsumer<io.debezium.engine.ChangeEvent<java.lang.Object, java.lang.Object>>, java.lang.Object, io.debezium.server.BaseChangeConsumer], qualifiers=[@Named(\"nats-jetstream\"), @Default, @Any], target=io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer]" + ": " + t);
      }
    }
  }

  public void destroy(Object instance, CreationalContext creationalContext) {
    // The casts happen before the typed overload's try block. An instance of another class
    // therefore fails with ClassCastException instead of being logged.
    destroy((NatsJetStreamChangeConsumer) instance, (CreationalContext<NatsJetStreamChangeConsumer>) creationalContext);
  }

  /**
   * Fields are set in a fixed order: the inherited stream name mapper first, then the consumer's
   * own fields, then init, then connect. Both init and connect run only after every field is set,
   * so they can read the injected configuration.
   */
  private NatsJetStreamChangeConsumer doCreate(CreationalContext<NatsJetStreamChangeConsumer> creationalContext) {
    try {
      // The no-argument constructor runs before any injection, so code in it sees every injected
      // field at its Java default.
      NatsJetStreamChangeConsumer injectionInstance = new NatsJetStreamChangeConsumer();
      try {
        // The cast is needed because the provider fields are raw Suppliers. Every injection step
        // below repeats this cast.
        InjectableReferenceProvider provider = (InjectableReferenceProvider) customStreamNameMapperProvider.get();
        // CreationalContextImpl.child creates a context under the consumer's one for the injected
        // value. Dependents created for that value are then tied to the consumer's context.
        Object value = provider.get(CreationalContextImpl.child(provider, creationalContext));
        // Written by reflection because the field is declared on BaseChangeConsumer. The
        // consumer's own fields below are assigned directly.
        Reflections.writeField(BaseChangeConsumer.class, "customStreamNameMapper", injectionInstance, value);
      }
      catch (RuntimeException re) {
        throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.debezium.server.StreamNameMapper> io.debezium.server.BaseChangeConsumer.customStreamNameMapper", re);
      }
      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) asyncEnabledProvider.get();
        Object value = provider.get(CreationalContextImpl.child(provider, creationalContext));
        // A null value becomes false, because unboxing null into a boolean would throw
        // NullPointerException. A non-null value must be a Boolean, or the cast fails and the
        // catch below wraps the error with the field name.
        injectionInstance.asyncEnabled = (boolean) (value == null ? false : value);
      }
      catch (RuntimeException re) {
        throw new RuntimeException("Error injecting boolean io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.asyncEnabled", re);
      }
      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) asyncTimeoutMsProvider.get();
        Object value = provider.get(CreationalContextImpl.child(provider, creationalContext));
        // Same null guard for the long timeout. A null value gives 0L, not the declared default of
        // 5000.
        injectionInstance.asyncTimeoutMs = (long) (value == null ? 0L : value);
      }
      catch (RuntimeException re) {
        throw new RuntimeException("Error injecting long io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.asyncTimeoutMs", re);
      }
      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) createStreamProvider.get();
        Object value = provider.get(CreationalContextImpl.child(provider, creationalContext));
        // Same null guard as asyncEnabled, so a null value leaves createStream false.
        injectionInstance.createStream = (boolean) (value == null ? false : value);
      }
      catch (RuntimeException re) {
        throw new RuntimeException("Error injecting boolean io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.createStream", re);
      }
      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) customStreamingConnectionProvider.get();
        Object value = provider.get(CreationalContextImpl.child(provider, creationalContext));
        // Unchecked cast: the element type JetStream is not checked at runtime, and only the
        // Instance handle is stored.
        injectionInstance.customStreamingConnection = (Instance<JetStream>) value;
      }
      catch (RuntimeException re) {
        throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.nats.client.JetStream> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.customStreamingConnection", re);
      }
      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) jwtProvider.get();
        Object value = provider.get(CreationalContextImpl.child(provider, creationalContext));
        // The Optional fields have no null guard. A null from the provider is stored as null, not
        // as an empty Optional.
        injectionInstance.jwt = (Optional<String>) value;
      }
      catch (RuntimeException re) {
        throw new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.jwt", re);
      }
      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) passwordProvider.get();
        Object value = provider.get(CreationalContextImpl.child(provider, creationalContext));
        injectionInstance.password = (Optional<String>) value;
      }
      catch (RuntimeException re) {
        throw new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.password", re);
      }
      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) seedProvider.get();
        Object value = provider.get(CreationalContextImpl.child(provider, creationalContext));
        injectionInstance.seed = (Optional<String>) value;
      }
      catch (RuntimeException re) {
        throw new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.seed", re);
      }
      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) tlsKeyStoreProvider.get();
        Object value = provider.get(CreationalContextImpl.child(provider, creationalContext));
        injectionInstance.tlsKeyStore = (Optional<String>) value;
      }
      catch (RuntimeException re) {
        throw new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.tlsKeyStore", re);
      }
      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) tlsKeyStorePasswordProvider.get();
        Object value = provider.get(CreationalContextImpl.child(provider, creationalContext));
        injectionInstance.tlsKeyStorePassword = (Optional<String>) value;
      }
      catch (RuntimeException re) {
        throw new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.tlsKeyStorePassword", re);
      }
      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) tlsPasswordProvider.get();
        Object value = provider.get(CreationalContextImpl.child(provider, creationalContext));
        injectionInstance.tlsPassword = (Optional<String>) value;
      }
      catch (RuntimeException re) {
        throw new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.tlsPassword", re);
      }
      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) userProvider.get();
        Object value = provider.get(CreationalContextImpl.child(provider, creationalContext));
        injectionInstance.user = (Optional<String>) value;
      }
      catch (RuntimeException re) {
        throw new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.user", re);
      }
      // init is looked up on BaseChangeConsumer by name, with no parameters, and invoked on the
      // new instance. It runs only after all twelve injections above have succeeded.
      Reflections.invokeMethod(BaseChangeConsumer.class, "init", new Class[0], injectionInstance, new Object[0]);
      // connect runs after init. If it throws, no instance is returned to the caller.
      injectionInstance.connect();
      return injectionInstance;
    }
    catch (Throwable t) {
      // Any throwable, including the field-named RuntimeExceptions built above, leaves unchanged
      // through rethrow.
      throw rethrow(t);
    }
  }

  /**
   * A RuntimeException, such as a wrapped injection failure, passes through unchanged. A checked
   * exception that escaped doCreate through rethrow is wrapped in CreationException. Errors are
   * not Exceptions, so they fall to the second catch and pass on through rethrow.
   */
  public NatsJetStreamChangeConsumer create(CreationalContext creationalContext) {
    try {
      return doCreate((CreationalContext<NatsJetStreamChangeConsumer>) creationalContext);
    }
    catch (Exception ce) {
      if (ce instanceof RuntimeException) {
        throw ce;
      }
      throw new CreationException(ce);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Each call builds a new consumer. addDependencyToParent then records it, together with this
   * bean, against the given creational context.
   */
  public NatsJetStreamChangeConsumer get(CreationalContext creationalContext) {
    NatsJetStreamChangeConsumer instance = create(creationalContext);
    CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
    return instance;
  }

  /**
   * Returns the same set built in the constructor on every call.
   */
  public Set getTypes() {
    return types;
  }

  public Set getQualifiers() {
    return qualifiers;
  }

  public Class getBeanClass() {
    return NatsJetStreamChangeConsumer.class;
  }

  public String getName() {
    return "nats-jetstream";
  }

  public boolean isSuppressed() {
    return false;
  }

  /**
   * Any InjectableBean with the same identifier counts as equal, whatever its class. Identity is
   * checked first, and null is never equal.
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (obj instanceof InjectableBean) {
      return "MyBVzhTnUv-lD1mx0LKTvGazxn0".equals(((InjectableBean) obj).getIdentifier());
    }
    return false;
  }

  /**
   * Returns a fixed constant, so all instances of this class hash alike.
   */
  public int hashCode() {
    return -599980949;
  }

  /**
   * The text form is produced by ArC's Beans.toString.
   */
  public String toString() {
    return Beans.toString(this);
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
      throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown unchanged. The
    // RuntimeException return type only lets callers write throw rethrow(t).
    throw (T) throwable;
  }
}
