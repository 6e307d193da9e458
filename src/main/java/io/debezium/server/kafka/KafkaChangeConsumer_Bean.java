/*
 * Describes to the Quarkus ArC container how to build, identify and tear down the
 * KafkaChangeConsumer bean named "kafka". The constructor resolves the parameterized types for
 * three injection points through the context class loader and wraps one provider for each in a
 * FixedValueSupplier. It also fixes the bean's types and qualifiers. When a consumer is requested,
 * doCreate fills the stream-name mapper, the producer Instance and the delivery timeout, in that
 * order. It then calls BaseChangeConsumer's init reflectively, followed by start(). Destruction
 * unwraps any client proxy, stops the consumer and releases its creational context; failures there
 * are logged rather than thrown.
 */
package io.debezium.server.kafka;

import io.debezium.server.BaseChangeConsumer;
import io.debezium.server.CustomConsumerBuilder_ArcAnnotationLiteral;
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

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;
import org.jboss.logging.Logger;

/**
 * As a Supplier it yields this descriptor itself from get(); consumer instances come only from
 * get(CreationalContext).
 */
public class KafkaChangeConsumer_Bean implements InjectableBean, Supplier {

    /**
     * Holds the provider for the delivery-timeout field, used third in doCreate.
     */
    private final Supplier injectProviderSupplier3;

    /**
     * Holds the provider for the customKafkaProducer Instance, used second in doCreate.
     */
    private final Supplier injectProviderSupplier2;

    /**
     * Holds the provider for the inherited customStreamNameMapper Instance, used first in
     * doCreate.
     */
    private final Supplier injectProviderSupplier1;

    private final Set types;

    private final Set qualifiers;

    /**
     * The supplier argument is handed only to the timeout provider; the other two injection points
     * do not use it.
     */
    public KafkaChangeConsumer_Bean(Supplier supplier) {
        try {
            // Kept for the bean-type lookups below; the injection-point lookups fetch the same
            // thread's loader again.
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            Set defaultQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;

            // Instance<StreamNameMapper> BaseChangeConsumer.customStreamNameMapper
            Class mapperClass = Class.forName("io.debezium.server.StreamNameMapper", false, Thread.currentThread().getContextClassLoader());
            // The type argument makes the injection point Instance<StreamNameMapper> rather than a
            // raw Instance.
            Type[] mapperTypeArgs = new Type[1];
            mapperTypeArgs[0] = mapperClass;
            // Passing false loads the class without running its static initializers.
            Class mapperInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl mapperInstanceType = new ParameterizedTypeImpl(mapperInstanceClass, mapperTypeArgs, null);
            Set mapperAnnotations = new HashSet();
            mapperAnnotations.add(InjectLiteral.INSTANCE);
            // The field is looked up on BaseChangeConsumer because that class declares it, not
            // KafkaChangeConsumer.
            Field mapperField = Reflections.findField(BaseChangeConsumer.class, "customStreamNameMapper");
            // The provider yields an Instance handle, so a StreamNameMapper is looked up only when
            // that handle is used.
            InstanceProvider mapperProvider = new InstanceProvider(mapperInstanceType, defaultQualifiers, this, mapperAnnotations, mapperField, -1, false);
            // The same provider object is reused for every consumer this descriptor creates.
            injectProviderSupplier1 = new FixedValueSupplier(mapperProvider);

            // Instance<KafkaProducer<Object, Object>> KafkaChangeConsumer.customKafkaProducer
            Set producerQualifiers = new HashSet();
            // Lookups for this point match only beans carrying the CustomConsumerBuilder
            // qualifier, not @Default ones.
            producerQualifiers.add(CustomConsumerBuilder_ArcAnnotationLiteral.INSTANCE);
            Type[] producerTypeArgs = new Type[2];
            producerTypeArgs[0] = Object.class;
            producerTypeArgs[1] = Object.class;
            Class producerClass = Class.forName("org.apache.kafka.clients.producer.KafkaProducer", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl producerType = new ParameterizedTypeImpl(producerClass, producerTypeArgs, null);
            Type[] producerInstanceTypeArgs = new Type[1];
            producerInstanceTypeArgs[0] = producerType;
            Class producerInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl producerInstanceType = new ParameterizedTypeImpl(producerInstanceClass, producerInstanceTypeArgs, null);
            Set producerAnnotations = new HashSet();
            producerAnnotations.add(CustomConsumerBuilder_ArcAnnotationLiteral.INSTANCE);
            producerAnnotations.add(InjectLiteral.INSTANCE);
            Field producerField = Reflections.findField(KafkaChangeConsumer.class, "customKafkaProducer");
            InstanceProvider producerProvider = new InstanceProvider(producerInstanceType, producerQualifiers, this, producerAnnotations, producerField, -1, false);
            injectProviderSupplier2 = new FixedValueSupplier(producerProvider);

            // Integer KafkaChangeConsumer.waitMessageDeliveryTimeout
            Set timeoutQualifiers = new HashSet();
            // The qualifier carries the property name together with the value 30000 in
            // milliseconds.
            timeoutQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.kafka.wait.message.delivery.timeout.ms", "30000"));
            Set timeoutAnnotations = new HashSet();
            timeoutAnnotations.add(InjectLiteral.INSTANCE);
            timeoutAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("debezium.sink.kafka.wait.message.delivery.timeout.ms", "30000"));
            Field timeoutField = Reflections.findField(KafkaChangeConsumer.class, "waitMessageDeliveryTimeout");
            // The requested type is Integer, so the property text is turned into an Integer for
            // the field.
            CurrentInjectionPointProvider timeoutProvider = new CurrentInjectionPointProvider(this, supplier, Integer.class, timeoutQualifiers, timeoutAnnotations, timeoutField, -1, false);
            injectProviderSupplier3 = new FixedValueSupplier(timeoutProvider);

            // Bean types
            Type[] eventTypeArgs = new Type[2];
            eventTypeArgs[0] = Object.class;
            eventTypeArgs[1] = Object.class;
            Class eventClass = Class.forName("io.debezium.engine.ChangeEvent", false, contextClassLoader);
            ParameterizedTypeImpl eventType = new ParameterizedTypeImpl(eventClass, eventTypeArgs, null);
            Type[] consumerTypeArgs = new Type[1];
            consumerTypeArgs[0] = eventType;
            Class changeConsumerClass = Class.forName("io.debezium.engine.DebeziumEngine$ChangeConsumer", false, contextClassLoader);
            ParameterizedTypeImpl changeConsumerType = new ParameterizedTypeImpl(changeConsumerClass, consumerTypeArgs, null);
            Class kafkaConsumerClass = Class.forName("io.debezium.server.kafka.KafkaChangeConsumer", false, contextClassLoader);
            Class baseConsumerClass = Class.forName("io.debezium.server.BaseChangeConsumer", false, contextClassLoader);
            // These four types are the ones repeated in the destroy log messages; a lookup by any
            // of them can reach this bean.
            this.types = Sets.of(changeConsumerType, kafkaConsumerClass, Object.class, baseConsumerClass);
            // Together with getName() returning "kafka", this makes the consumer selectable by the
            // name kafka.
            qualifiers = Sets.of(Default.Literal.INSTANCE, Any.Literal.INSTANCE, new Named_ArcAnnotationLiteral("kafka"));
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged, checked or not; ending in a throw tells
            // Java the fields are never left unassigned.
            throw rethrow(undeclared);
        }
    }

    /*
     * Id: fXwFkpiIwrFYNIaSw76ihd1LFa8
     */
    public String getIdentifier() {
        // equals compares this same constant, so it must stay identical in both places.
        return "fXwFkpiIwrFYNIaSw76ihd1LFa8";
    }

    /**
     * Returns the descriptor, not a KafkaChangeConsumer.
     */
    public Object get() {
        return this;
    }

    private void doDestroy(KafkaChangeConsumer instance, CreationalContext creationalContext) {
        // Unwrapping makes stop() run on the underlying consumer rather than through a client
        // proxy.
        KafkaChangeConsumer unwrapped = (KafkaChangeConsumer)ClientProxy.unwrap(instance);
        unwrapped.stop();
        // Released after stop(), so objects the consumer depends on are freed only once it has
        // stopped.
        creationalContext.release();
    }

    /**
     * Any throwable from stopping or releasing is logged and swallowed, so the caller's teardown
     * carries on.
     */
    public void destroy(KafkaChangeConsumer instance, CreationalContext creationalContext) {
        try {
            doDestroy(instance, creationalContext);
        } catch (Throwable throwable) {
            Logger logger = UncaughtExceptions.LOGGER;
            // With debug logging on, the full stack trace is logged; otherwise only the
            // throwable's toString is appended to the message.
            if (logger.isDebugEnabled()) {
                logger.error(
                    "Error occurred while destroying instance of CLASS bean [types=[io.debezium.engine.DebeziumEngine$ChangeConsumer<io.debezium.engine.ChangeEvent<java.lang.Object, java.lang.Object>>, io.debezium.server.kafka.KafkaChangeConsumer, java.lang.Object, io.debezium.server.BaseChangeConsumer], qualifiers=[@Default, @Any, @Named(\"kafka\")], target=io.debezium.server.kafka.KafkaChangeConsumer]",
                    throwable);
            } else {
                logger.error(
                    "Error occurred while destroying instance of CLASS bean [types=[io.debezium.engine.DebeziumEngine$ChangeConsumer<io.debezium.engine.ChangeEvent<java.lang.Object, java.lang.Object>>, io.debezium.server.kafka.KafkaChangeConsumer, java.lang.Object, io.debezium.server.BaseChangeConsumer], qualifiers=[@Default, @Any, @Named(\"kafka\")], target=io.debezium.server.kafka.KafkaChangeConsumer]: " + throwable);
            }
        }
    }

    /**
     * The cast sits outside the typed overload's try, so a non-KafkaChangeConsumer argument throws
     * ClassCastException instead of being logged.
     */
    public void destroy(Object instance, CreationalContext creationalContext) {
        destroy((KafkaChangeConsumer)instance, creationalContext);
    }

    private KafkaChangeConsumer doCreate(CreationalContext creationalContext) {
        try {
            // Fields are injected after construction, so the constructor cannot rely on them.
            KafkaChangeConsumer instance = new KafkaChangeConsumer();
            {
                try {
                    // Each injection point gets a child context, so objects it creates are tied to
                    // this consumer's creational context.
                    InjectableReferenceProvider provider = (InjectableReferenceProvider)injectProviderSupplier1.get();
                    CreationalContextImpl child = CreationalContextImpl.child(provider, creationalContext);
                    Object value = provider.get(child);
                    // Written through Reflections, unlike the two fields below, which are assigned
                    // directly.
                    Reflections.writeField(BaseChangeConsumer.class, "customStreamNameMapper", instance, value);
                } catch (RuntimeException e) {
                    // Only RuntimeExceptions are wrapped with the injection point's name; other
                    // throwables reach the outer catch untouched.
                    throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.debezium.server.StreamNameMapper> io.debezium.server.BaseChangeConsumer.customStreamNameMapper", e);
                }

                try {
                    InjectableReferenceProvider provider = (InjectableReferenceProvider)injectProviderSupplier2.get();
                    CreationalContextImpl child = CreationalContextImpl.child(provider, creationalContext);
                    Object value = provider.get(child);
                    instance.customKafkaProducer = (Instance)value;
                } catch (RuntimeException e) {
                    throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.apache.kafka.clients.producer.KafkaProducer<java.lang.Object, java.lang.Object>> io.debezium.server.kafka.KafkaChangeConsumer.customKafkaProducer", e);
                }

                try {
                    InjectableReferenceProvider provider = (InjectableReferenceProvider)injectProviderSupplier3.get();
                    CreationalContextImpl child = CreationalContextImpl.child(provider, creationalContext);
                    Object value = provider.get(child);
                    // The provider's value is cast to Integer; a value of another type throws
                    // ClassCastException, which this catch wraps.
                    instance.waitMessageDeliveryTimeout = (Integer)value;
                } catch (RuntimeException e) {
                    throw new RuntimeException("Error injecting java.lang.Integer io.debezium.server.kafka.KafkaChangeConsumer.waitMessageDeliveryTimeout", e);
                }

                // init runs only after all three fields are set, and start() runs after init; a
                // failure in either aborts creation.
                Reflections.invokeMethod(BaseChangeConsumer.class, "init", new Class[]{}, instance, new Object[]{});
                instance.start();
                return instance;
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable as is, so create() sees the real exception type.
            throw rethrow(undeclared);
        }
    }

    /**
     * RuntimeExceptions pass through unchanged, and checked exceptions are wrapped in
     * CreationException; Errors are not caught here.
     */
    public KafkaChangeConsumer create(CreationalContext creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    public KafkaChangeConsumer get(CreationalContext creationalContext) {
        KafkaChangeConsumer instance = create(creationalContext);
        // Records the new instance with the creational context, so it can be destroyed along with
        // that context.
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
        return KafkaChangeConsumer.class;
    }

    public String getName() {
        return "kafka";
    }

    /**
     * Always false, so the container never hides this bean.
     */
    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // Any InjectableBean reporting the same identifier counts as equal, whatever its class.
        if (other instanceof InjectableBean) {
            return "fXwFkpiIwrFYNIaSw76ihd1LFa8".equals(((InjectableBean)other).getIdentifier());
        }
        return false;
    }

    public int hashCode() {
        // A fixed constant, so every instance of this descriptor has the same hash.
        return -326134510;
    }

    public String toString() {
        // Delegates formatting to the container's Beans helper.
        return Beans.toString(this);
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original throwable is
        // thrown without being wrapped; the RuntimeException return type lets callers write "throw
        // rethrow(e)".
        throw (T) thrown;
    }
}
