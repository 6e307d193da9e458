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

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;
import org.jboss.logging.Logger;

public class NatsJetStreamChangeConsumer_Bean implements InjectableBean, Supplier {
   private final Supplier createStreamProvider;
   
   private final Supplier asyncTimeoutMsProvider;
   
   private final Supplier customStreamingConnectionProvider;
   
   private final Supplier tlsKeyStorePasswordProvider;
   
   private final Supplier seedProvider;
   
   private final Supplier tlsKeyStoreProvider;
   
   private final Supplier customStreamNameMapperProvider;
   
   private final Supplier asyncEnabledProvider;
   
   private final Set types;
   
   private final Supplier tlsPasswordProvider;
   
   private final Supplier userProvider;
   
   private final Supplier passwordProvider;
   
   private final Supplier jwtProvider;
   
   private final Set qualifiers;

  public NatsJetStreamChangeConsumer_Bean(Supplier asyncEnabledSupplier, Supplier asyncTimeoutMsSupplier,
  		 Supplier createStreamSupplier, Supplier jwtSupplier, Supplier passwordSupplier,
  		 Supplier seedSupplier, Supplier tlsKeyStoreSupplier,
  		 Supplier tlsKeyStorePasswordSupplier, Supplier tlsPasswordSupplier,
  		 Supplier userSupplier) {
    try {
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      Set<Annotation> myAnnotationInstanceSet = Qualifiers.IP_DEFAULT_QUALIFIERS;
      Field myField = Reflections.findField(BaseChangeConsumer.class, "customStreamNameMapper");
      ParameterizedTypeImpl myParameterizedTypeImpl = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), Class.forName("io.debezium.server.StreamNameMapper", false, Thread.currentThread().getContextClassLoader()));
      HashSet<Annotation> myAnnotationInstanceSet2 = new HashSet<Annotation>();
      myAnnotationInstanceSet2.add(InjectLiteral.INSTANCE);
      InstanceProvider myInstanceProvider = new InstanceProvider(myParameterizedTypeImpl, myAnnotationInstanceSet, this, myAnnotationInstanceSet2, myField, -1, false);
      customStreamNameMapperProvider = new FixedValueSupplier(myInstanceProvider);
      Field myField2 = Reflections.findField(NatsJetStreamChangeConsumer.class, "asyncEnabled");
      HashSet<Annotation> myAnnotationInstanceSet3 = new HashSet<Annotation>();
      myAnnotationInstanceSet3.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.async.enabled", "true"));
      HashSet<Annotation> myAnnotationInstanceSet4 = new HashSet<Annotation>();
      myAnnotationInstanceSet4.add(InjectLiteral.INSTANCE);
      myAnnotationInstanceSet4.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.async.enabled", "true"));
      CurrentInjectionPointProvider myCurrentInjectionPointProvider = new CurrentInjectionPointProvider(this, asyncEnabledSupplier, boolean.class, myAnnotationInstanceSet3, myAnnotationInstanceSet4, myField2, -1, false);
      asyncEnabledProvider = new FixedValueSupplier(myCurrentInjectionPointProvider);
      Field myField3 = Reflections.findField(NatsJetStreamChangeConsumer.class, "asyncTimeoutMs");
      HashSet<Annotation> myAnnotationInstanceSet5 = new HashSet<Annotation>();
      myAnnotationInstanceSet5.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.async.timeout.ms", "5000"));
      HashSet<Annotation> myAnnotationInstanceSet6 = new HashSet<Annotation>();
      myAnnotationInstanceSet6.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.async.timeout.ms", "5000"));
      myAnnotationInstanceSet6.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider myCurrentInjectionPointProvider2 = new CurrentInjectionPointProvider(this, asyncTimeoutMsSupplier, long.class, myAnnotationInstanceSet5, myAnnotationInstanceSet6, myField3, -1, false);
      asyncTimeoutMsProvider = new FixedValueSupplier(myCurrentInjectionPointProvider2);
      Field myField4 = Reflections.findField(NatsJetStreamChangeConsumer.class, "createStream");
      HashSet<Annotation> myAnnotationInstanceSet7 = new HashSet<Annotation>();
      myAnnotationInstanceSet7.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.create-stream", "false"));
      HashSet<Annotation> myAnnotationInstanceSet8 = new HashSet<Annotation>();
      myAnnotationInstanceSet8.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.create-stream", "false"));
      myAnnotationInstanceSet8.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider myCurrentInjectionPointProvider3 = new CurrentInjectionPointProvider(this, createStreamSupplier, boolean.class, myAnnotationInstanceSet7, myAnnotationInstanceSet8, myField4, -1, false);
      createStreamProvider = new FixedValueSupplier(myCurrentInjectionPointProvider3);
      Field myField5 = Reflections.findField(NatsJetStreamChangeConsumer.class, "customStreamingConnection");
      ParameterizedTypeImpl myParameterizedTypeImpl2 = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), Class.forName("io.nats.client.JetStream", false, Thread.currentThread().getContextClassLoader()));
      HashSet<Annotation> myAnnotationInstanceSet9 = new HashSet<Annotation>();
      myAnnotationInstanceSet9.add(CustomConsumerBuilder_ArcAnnotationLiteral.INSTANCE);
      HashSet<Annotation> myAnnotationInstanceSet10 = new HashSet<Annotation>();
      myAnnotationInstanceSet10.add(CustomConsumerBuilder_ArcAnnotationLiteral.INSTANCE);
      myAnnotationInstanceSet10.add(InjectLiteral.INSTANCE);
      InstanceProvider myInstanceProvider2 = new InstanceProvider(myParameterizedTypeImpl2, myAnnotationInstanceSet9, this, myAnnotationInstanceSet10, myField5, -1, false);
      customStreamingConnectionProvider = new FixedValueSupplier(myInstanceProvider2);
      Field myField6 = Reflections.findField(NatsJetStreamChangeConsumer.class, "jwt");
      ParameterizedTypeImpl myParameterizedTypeImpl3 = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> myAnnotationInstanceSet11 = new HashSet<Annotation>();
      myAnnotationInstanceSet11.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.jwt", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      HashSet<Annotation> myAnnotationInstanceSet12 = new HashSet<Annotation>();
      myAnnotationInstanceSet12.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.jwt", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      myAnnotationInstanceSet12.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider myCurrentInjectionPointProvider4 = new CurrentInjectionPointProvider(this, jwtSupplier, myParameterizedTypeImpl3, myAnnotationInstanceSet11, myAnnotationInstanceSet12, myField6, -1, false);
      jwtProvider = new FixedValueSupplier(myCurrentInjectionPointProvider4);
      Field myField7 = Reflections.findField(NatsJetStreamChangeConsumer.class, "password");
      ParameterizedTypeImpl myParameterizedTypeImpl4 = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> myAnnotationInstanceSet13 = new HashSet<Annotation>();
      myAnnotationInstanceSet13.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.password", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      HashSet<Annotation> myAnnotationInstanceSet14 = new HashSet<Annotation>();
      myAnnotationInstanceSet14.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.password", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      myAnnotationInstanceSet14.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider myCurrentInjectionPointProvider5 = new CurrentInjectionPointProvider(this, passwordSupplier, myParameterizedTypeImpl4, myAnnotationInstanceSet13, myAnnotationInstanceSet14, myField7, -1, false);
      passwordProvider = new FixedValueSupplier(myCurrentInjectionPointProvider5);
      Field myField8 = Reflections.findField(NatsJetStreamChangeConsumer.class, "seed");
      ParameterizedTypeImpl myParameterizedTypeImpl5 = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> myAnnotationInstanceSet15 = new HashSet<Annotation>();
      myAnnotationInstanceSet15.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.seed", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      HashSet<Annotation> myAnnotationInstanceSet16 = new HashSet<Annotation>();
      myAnnotationInstanceSet16.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.seed", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      myAnnotationInstanceSet16.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider myCurrentInjectionPointProvider6 = new CurrentInjectionPointProvider(this, seedSupplier, myParameterizedTypeImpl5, myAnnotationInstanceSet15, myAnnotationInstanceSet16, myField8, -1, false);
      seedProvider = new FixedValueSupplier(myCurrentInjectionPointProvider6);
      Field myField9 = Reflections.findField(NatsJetStreamChangeConsumer.class, "tlsKeyStore");
      ParameterizedTypeImpl myParameterizedTypeImpl6 = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> myAnnotationInstanceSet17 = new HashSet<Annotation>();
      myAnnotationInstanceSet17.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.tls.keystore", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      HashSet<Annotation> myAnnotationInstanceSet18 = new HashSet<Annotation>();
      myAnnotationInstanceSet18.add(InjectLiteral.INSTANCE);
      myAnnotationInstanceSet18.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.tls.keystore", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      CurrentInjectionPointProvider myCurrentInjectionPointProvider7 = new CurrentInjectionPointProvider(this, tlsKeyStoreSupplier, myParameterizedTypeImpl6, myAnnotationInstanceSet17, myAnnotationInstanceSet18, myField9, -1, false);
      tlsKeyStoreProvider = new FixedValueSupplier(myCurrentInjectionPointProvider7);
      Field myField10 = Reflections.findField(NatsJetStreamChangeConsumer.class, "tlsKeyStorePassword");
      ParameterizedTypeImpl myParameterizedTypeImpl7 = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> myAnnotationInstanceSet19 = new HashSet<Annotation>();
      myAnnotationInstanceSet19.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.tls.keystore.password", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      HashSet<Annotation> myAnnotationInstanceSet20 = new HashSet<Annotation>();
      myAnnotationInstanceSet20.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.tls.keystore.password", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      myAnnotationInstanceSet20.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider myCurrentInjectionPointProvider8 = new CurrentInjectionPointProvider(this, tlsKeyStorePasswordSupplier, myParameterizedTypeImpl7, myAnnotationInstanceSet19, myAnnotationInstanceSet20, myField10, -1, false);
      tlsKeyStorePasswordProvider = new FixedValueSupplier(myCurrentInjectionPointProvider8);
      Field myField11 = Reflections.findField(NatsJetStreamChangeConsumer.class, "tlsPassword");
      ParameterizedTypeImpl myParameterizedTypeImpl8 = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> myAnnotationInstanceSet21 = new HashSet<Annotation>();
      myAnnotationInstanceSet21.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.tls.password", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      HashSet<Annotation> myAnnotationInstanceSet22 = new HashSet<Annotation>();
      myAnnotationInstanceSet22.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.tls.password", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      myAnnotationInstanceSet22.add(InjectLiteral.INSTANCE);
      CurrentInjectionPointProvider myCurrentInjectionPointProvider9 = new CurrentInjectionPointProvider(this, tlsPasswordSupplier, myParameterizedTypeImpl8, myAnnotationInstanceSet21, myAnnotationInstanceSet22, myField11, -1, false);
      tlsPasswordProvider = new FixedValueSupplier(myCurrentInjectionPointProvider9);
      Field myField12 = Reflections.findField(NatsJetStreamChangeConsumer.class, "user");
      ParameterizedTypeImpl myParameterizedTypeImpl9 = new ParameterizedTypeImpl(Optional.class, String.class);
      HashSet<Annotation> myAnnotationInstanceSet23 = new HashSet<Annotation>();
      myAnnotationInstanceSet23.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.user", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      HashSet<Annotation> myAnnotationInstanceSet24 = new HashSet<Annotation>();
      myAnnotationInstanceSet24.add(InjectLiteral.INSTANCE);
      myAnnotationInstanceSet24.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.nats-jetstream.auth.user", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      CurrentInjectionPointProvider myCurrentInjectionPointProvider10 = new CurrentInjectionPointProvider(this, userSupplier, myParameterizedTypeImpl9, myAnnotationInstanceSet23, myAnnotationInstanceSet24, myField12, -1, false);
      userProvider = new FixedValueSupplier(myCurrentInjectionPointProvider10);
      types = Sets.of(
                                      
        	Class.forName("io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer", false, classLoader),
                                      
        	new ParameterizedTypeImpl(Class.forName("io.debezium.engine.DebeziumEngine$ChangeConsumer", false, classLoader), 
                                      
        		new ParameterizedTypeImpl(Class.forName("io.debezium.engine.ChangeEvent", false, classLoader),
                                      
        			Object.class, Object.class)),
                                      
        	Object.class,
                                      
        	Class.forName("io.debezium.server.BaseChangeConsumer", false, classLoader)
                                      
       );
      qualifiers = Sets.of(
                                       
        	new Named_ArcAnnotationLiteral("nats-jetstream"),
                                       
        	Default.Literal.INSTANCE,
                                       
        	Any.Literal.INSTANCE
                                       
       );
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "MyBVzhTnUv-lD1mx0LKTvGazxn0";
  }

  public Object get() {
    return this;
  }

  private void doDestroy(NatsJetStreamChangeConsumer instance,
                         CreationalContext<NatsJetStreamChangeConsumer> creationalContext) {
    NatsJetStreamChangeConsumer result = (NatsJetStreamChangeConsumer) ClientProxy.unwrap(instance);
    result.close();
    creationalContext.release();
  }

  public void destroy(NatsJetStreamChangeConsumer instance,
                      CreationalContext<NatsJetStreamChangeConsumer> creationalContext) {
    try {
      doDestroy(instance, creationalContext);
    }
    catch (Throwable t) {
      Logger myLogger = UncaughtExceptions.LOGGER;
      if ((myLogger.isDebugEnabled())) {
        myLogger.error("Error occurred while destroying instance of CLASS bean [types=[io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer, io.debezium.engine.DebeziumEngine$ChangeConsumer<io.debezium.engine.ChangeEvent<java.lang.Object, java.lang.Object>>, java.lang.Object, io.debezium.server.BaseChangeConsumer], qualifiers=[@Named(\"nats-jetstream\"), @Default, @Any], target=io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer]", t);
      }
      else {
        myLogger.error((("Error occurred while destroying instance of CLASS bean [types=[io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer, io.debezium.engine.DebeziumEngine$ChangeConsumer<io.debezium.engine.ChangeEvent<java.lang.Object, java.lang.Object>>, java.lang.Object, io.debezium.server.BaseChangeConsumer], qualifiers=[@Named(\"nats-jetstream\"), @Default, @Any], target=io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer]" + ": ") + t));
      }
    }
  }

  public void destroy(Object instance, CreationalContext creationalContext) {
    destroy(((NatsJetStreamChangeConsumer) instance), ((CreationalContext<NatsJetStreamChangeConsumer> ) creationalContext));
  }

  private NatsJetStreamChangeConsumer doCreate(CreationalContext<NatsJetStreamChangeConsumer> creationalContext) {
    try {
      NatsJetStreamChangeConsumer injectionInstance = new NatsJetStreamChangeConsumer();
      try {
        InjectableReferenceProvider myInjectableReferenceProvider = ((InjectableReferenceProvider)(customStreamNameMapperProvider).get());
        Object myInjectionObject = myInjectableReferenceProvider.get(CreationalContextImpl.child(myInjectableReferenceProvider, creationalContext));
        Reflections.writeField(BaseChangeConsumer.class, "customStreamNameMapper", injectionInstance, myInjectionObject);
      }
      catch (RuntimeException re) {
        throw (new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.debezium.server.StreamNameMapper> io.debezium.server.BaseChangeConsumer.customStreamNameMapper", ((Throwable) re)));
      }
      try {
        InjectableReferenceProvider myInjectableReferenceProvider2 = ((InjectableReferenceProvider)(asyncEnabledProvider).get());
        Object myInjectionObject2 = myInjectableReferenceProvider2.get(CreationalContextImpl.child(myInjectableReferenceProvider2, creationalContext));
        injectionInstance.asyncEnabled = ((boolean)((myInjectionObject2 == null)? false:myInjectionObject2));
      }
      catch (RuntimeException re) {
        throw (new RuntimeException("Error injecting boolean io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.asyncEnabled", ((Throwable) re)));
      }
      try {
        InjectableReferenceProvider myInjectableReferenceProvider3 = ((InjectableReferenceProvider)(asyncTimeoutMsProvider).get());
        Object myInjectionObject3 = myInjectableReferenceProvider3.get(CreationalContextImpl.child(myInjectableReferenceProvider3, creationalContext));
        injectionInstance.asyncTimeoutMs = ((long)((myInjectionObject3 == null)? 0L:myInjectionObject3));
      }
      catch (RuntimeException re) {
        throw (new RuntimeException("Error injecting long io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.asyncTimeoutMs", ((Throwable) re)));
      }
      try {
        InjectableReferenceProvider myInjectableReferenceProvider4 = ((InjectableReferenceProvider)(createStreamProvider).get());
        Object myInjectionObject4 = myInjectableReferenceProvider4.get(CreationalContextImpl.child(myInjectableReferenceProvider4, creationalContext));
        injectionInstance.createStream = ((boolean)((myInjectionObject4 == null)? false:myInjectionObject4));
      }
      catch (RuntimeException re) {
        throw (new RuntimeException("Error injecting boolean io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.createStream", ((Throwable) re)));
      }
      try {
        InjectableReferenceProvider myInjectableReferenceProvider5 = ((InjectableReferenceProvider)(customStreamingConnectionProvider).get());
        Object myInjectionObject5 = myInjectableReferenceProvider5.get(CreationalContextImpl.child(myInjectableReferenceProvider5, creationalContext));
        injectionInstance.customStreamingConnection = ((Instance<JetStream> ) myInjectionObject5);
      }
      catch (RuntimeException re) {
        throw (new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.nats.client.JetStream> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.customStreamingConnection", ((Throwable) re)));
      }
      try {
        InjectableReferenceProvider myInjectableReferenceProvider6 = ((InjectableReferenceProvider)(jwtProvider).get());
        Object myInjectionObject6 = myInjectableReferenceProvider6.get(CreationalContextImpl.child(myInjectableReferenceProvider6, creationalContext));
        injectionInstance.jwt = ((Optional<String> ) myInjectionObject6);
      }
      catch (RuntimeException re) {
        throw (new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.jwt", ((Throwable) re)));
      }
      try {
        InjectableReferenceProvider myInjectableReferenceProvider7 = ((InjectableReferenceProvider)(passwordProvider).get());
        Object myInjectionObject7 = myInjectableReferenceProvider7.get(CreationalContextImpl.child(myInjectableReferenceProvider7, creationalContext));
        injectionInstance.password = ((Optional<String> ) myInjectionObject7);
      }
      catch (RuntimeException re) {
        throw (new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.password", ((Throwable) re)));
      }
      try {
        InjectableReferenceProvider myInjectableReferenceProvider8 = ((InjectableReferenceProvider)(seedProvider).get());
        Object myInjectionObject8 = myInjectableReferenceProvider8.get(CreationalContextImpl.child(myInjectableReferenceProvider8, creationalContext));
        injectionInstance.seed = ((Optional<String> ) myInjectionObject8);
      }
      catch (RuntimeException re) {
        throw (new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.seed", ((Throwable) re)));
      }
      try {
        InjectableReferenceProvider myInjectableReferenceProvider9 = ((InjectableReferenceProvider)(tlsKeyStoreProvider).get());
        Object myInjectionObject9 = myInjectableReferenceProvider9.get(CreationalContextImpl.child(myInjectableReferenceProvider9, creationalContext));
        injectionInstance.tlsKeyStore = ((Optional<String> ) myInjectionObject9);
      }
      catch (RuntimeException re) {
        throw (new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.tlsKeyStore", ((Throwable) re)));
      }
      try {
        InjectableReferenceProvider myInjectableReferenceProvider10 = ((InjectableReferenceProvider)(tlsKeyStorePasswordProvider).get());
        Object myInjectionObject10 = myInjectableReferenceProvider10.get(CreationalContextImpl.child(myInjectableReferenceProvider10, creationalContext));
        injectionInstance.tlsKeyStorePassword = ((Optional<String> ) myInjectionObject10);
      }
      catch (RuntimeException re) {
        throw (new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.tlsKeyStorePassword", ((Throwable) re)));
      }
      try {
        InjectableReferenceProvider myInjectableReferenceProvider11 = ((InjectableReferenceProvider)(tlsPasswordProvider).get());
        Object myInjectionObject11 = myInjectableReferenceProvider11.get(CreationalContextImpl.child(myInjectableReferenceProvider11, creationalContext));
        injectionInstance.tlsPassword = ((Optional<String> ) myInjectionObject11);
      }
      catch (RuntimeException re) {
        throw (new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.tlsPassword", ((Throwable) re)));
      }
      try {
        InjectableReferenceProvider myInjectableReferenceProvider12 = ((InjectableReferenceProvider)(userProvider).get());
        Object myInjectionObject12 = myInjectableReferenceProvider12.get(CreationalContextImpl.child(myInjectableReferenceProvider12, creationalContext));
        injectionInstance.user = ((Optional<String> ) myInjectionObject12);
      }
      catch (RuntimeException re) {
        throw (new RuntimeException("Error injecting java.util.Optional<java.lang.String> io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer.user", ((Throwable) re)));
      }
      Reflections.invokeMethod(BaseChangeConsumer.class, "init", new Class[] {
      
      }, injectionInstance, new Object[] {
      
      });
      injectionInstance.connect();
      return injectionInstance;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public NatsJetStreamChangeConsumer create(CreationalContext creationalContext) {
    try {
      return doCreate(((CreationalContext<NatsJetStreamChangeConsumer> ) creationalContext));
    }
    catch (Exception ce) {
      if ((ce instanceof RuntimeException)) {
        throw (ce);
      }
      throw (new CreationException(ce));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public NatsJetStreamChangeConsumer get(CreationalContext creationalContext) {
    NatsJetStreamChangeConsumer instance = create(creationalContext);
    CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
    return instance;
  }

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

  public boolean equals(Object obj) {
    if ((this) == obj) {
      return true;
    }
    if ((obj) == null) {
      return false;
    }
    if ((obj) instanceof InjectableBean) {
      return "MyBVzhTnUv-lD1mx0LKTvGazxn0".equals(((InjectableBean) obj).getIdentifier());
    }
    return false;
  }

  public int hashCode() {
    return -599980949;
  }

  public String toString() {
    return Beans.toString(this);
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
      throws T {
    throw ((T) throwable);
  }
}
