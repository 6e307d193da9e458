/*
 * Implements the build-time Kubernetes client configuration interface. Its constructor reads every
 * property from a SmallRye ConfigMappingContext, and plain accessors then return the stored
 * values. The constructor visits the 28 properties in a fixed order. For each one it appends the
 * kebab-case name to the context's shared name builder, resolves the value through an
 * ObjectCreator, and reports any RuntimeException to the context instead of throwing. It then
 * truncates the builder back before moving to the next property. equals and hashCode cover all 28
 * values, including the nested dev-services group. The static getNames and getDefaults tables list
 * the accepted property paths and the default strings for six of them.
 */
package io.quarkus.kubernetes.client.runtime;

import io.smallrye.config.ConfigMapping.NamingStrategy;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;

/**
 * Holds one resolved value per configuration property, and the accessors add no logic. A field
 * whose resolution failed keeps its Java default: null for object fields and false for the
 * boolean.
 */
public class KubernetesClientBuildConfig1631703884Impl
      implements
          ConfigMappingObject,
          KubernetesClientBuildConfig {
   /**
    * The raw Optional fields hold Optional<String>, Optional<Duration>, Optional<Boolean> or an
    * Optional-wrapped List, depending on which creator call fills them in the constructor.
    */
   private Optional proxyUsername;
   private Optional caCertData;
   /**
    * This is the only primitive, non-optional property. Its value is unboxed from a Boolean, and
    * getDefaults supplies "true" for it when nothing is configured.
    */
   private boolean generateRbac;
   private Optional requestRetryBackoffInterval;
   private Optional password;
   private Optional apiServerUrl;
   private Optional watchReconnectInterval;
   private Optional noProxy;
   private Optional clientCertData;
   private Optional caCertFile;
   private Optional clientKeyFile;
   private Optional connectionTimeout;
   private Optional requestTimeout;
   private Optional httpProxy;
   private Optional proxyPassword;
   /**
    * The two OptionalInt properties are read with value(OptionalInt.class, ...) rather than
    * optionalValue, so the creator itself produces the OptionalInt.
    */
   private OptionalInt requestRetryBackoffLimit;
   private OptionalInt watchReconnectLimit;
   private Optional clientKeyAlgo;
   private Optional token;
   private Optional clientCertFile;
   private Optional clientKeyData;
   private Optional masterUrl;
   private Optional httpsProxy;
   private Optional namespace;
   /**
    * This nested group is built through creator.group, not read as a single value. Its keys appear
    * under the devservices prefix in getNames.
    */
   private KubernetesDevServicesBuildTimeConfig devservices;
   private Optional clientKeyPassphrase;
   private Optional trustCerts;
   private Optional username;

   /**
    * Leaves every field at its Java default, so each Optional accessor returns null rather than an
    * empty Optional until the fields are populated some other way.
    */
   public KubernetesClientBuildConfig1631703884Impl() {
   }

   /**
    * The context's name builder may already hold a parent path. Every property name is appended to
    * that prefix and then cut back off, so the builder ends in the same state it started.
    */
   public KubernetesClientBuildConfig1631703884Impl(final ConfigMappingContext context) {
      StringBuilder nameBuilder;
      // baseLength remembers the incoming prefix length, so each property can restore exactly that
      // prefix before appending its own name.
      int baseLength = (nameBuilder = context
            .getNameBuilder()).length();
      // The strategy obtained here converts the camel-case member names. Under kebab case,
      // "proxyUsername" becomes "proxy-username", which matches the keys listed in getNames.
      NamingStrategy namingStrategy = context
            .applyNamingStrategy(NamingStrategy.KEBAB_CASE);
      // Character 46 is the dot separator. It is added only when a prefix exists, so an empty
      // prefix gives "proxy-username" and a prefix "a.b" gives "a.b.proxy-username", never a
      // leading dot.
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("proxyUsername"));
      // Each property gets its own ObjectCreator bound to the full dotted path built just above.
      ObjectCreator creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         // get() returns the object the creator built, which is itself the Optional stored in the
         // field. It is empty when the property has no value and no default.
         this.proxyUsername = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         // Recording the problem instead of rethrowing lets construction continue, so every bad
         // property is collected in one pass. The failed field keeps its default value.
         context.reportProblem(e);
      }
      // Truncating back to baseLength is required. Without it the next name would be appended
      // after "proxy-username", producing a path like "proxy-username.ca-cert-data".
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("caCertData"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.caCertData = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("generateRbac"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         // Unlike most properties, this one is read with value rather than optionalValue, so a
         // value must exist. The "true" default covers the unset case. If the creator returned
         // null, unboxing would throw inside this try block and be reported like any other
         // failure.
         this.generateRbac = (Boolean) (creator.value(Boolean.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("requestRetryBackoffInterval"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         // The requested Duration type means the configured text is converted to a Duration here.
         // A conversion failure lands in the catch below and leaves the field null.
         this.requestRetryBackoffInterval = (Optional) (creator
               .optionalValue(Duration.class, null)).get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("password"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.password = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("apiServerUrl"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.apiServerUrl = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("watchReconnectInterval"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         // This is another Duration property, resolved the same way as
         // requestRetryBackoffInterval. It has no entry in getDefaults, so it is empty when unset.
         this.watchReconnectInterval = (Optional) (creator
               .optionalValue(Duration.class, null)).get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("noProxy"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         // optionalValues with List.class asks for a list of strings wrapped in an Optional.
         // getNames lists both "no-proxy" and "no-proxy[*]" for this property, the indexed form
         // covering per-element keys.
         this.noProxy = (Optional) (creator.optionalValues(String.class, null,
               List.class)).get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("clientCertData"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.clientCertData = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("caCertFile"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.caCertFile = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("clientKeyFile"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.clientKeyFile = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("connectionTimeout"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.connectionTimeout = (Optional) (creator
               .optionalValue(Duration.class, null)).get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("requestTimeout"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.requestTimeout = (Optional) (creator
               .optionalValue(Duration.class, null)).get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("httpProxy"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.httpProxy = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("proxyPassword"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.proxyPassword = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("requestRetryBackoffLimit"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         // The cast is applied to the result of get(), mirroring the Optional cases. The creator
         // converts the configured text to an int and wraps it in an OptionalInt, which stays
         // empty when unset.
         this.requestRetryBackoffLimit = (OptionalInt) creator
               .value(OptionalInt.class, null).get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("watchReconnectLimit"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         // This property is resolved the same way as requestRetryBackoffLimit, with its own path.
         this.watchReconnectLimit = (OptionalInt) creator.value(OptionalInt.class,
               null).get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("clientKeyAlgo"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.clientKeyAlgo = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("token"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.token = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("clientCertFile"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.clientCertFile = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("clientKeyData"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.clientKeyData = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("masterUrl"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.masterUrl = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("httpsProxy"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.httpsProxy = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("namespace"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.namespace = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("devservices"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         // The group is requested while the builder ends in "devservices". Its members are the
         // "devservices." names in getNames, and four of them have defaults in getDefaults.
         this.devservices = (KubernetesDevServicesBuildTimeConfig) creator
               .group(KubernetesDevServicesBuildTimeConfig.class).get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("clientKeyPassphrase"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.clientKeyPassphrase = (Optional) (creator.optionalValue(String.class,
               null)).get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("trustCerts"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         // This is an optional Boolean with no default, unlike generateRbac. An unset value stays
         // an empty Optional rather than becoming false.
         this.trustCerts = (Optional) (creator.optionalValue(Boolean.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      nameBuilder.setLength(baseLength);
      if (nameBuilder.length() != 0) {
         nameBuilder.append((char) 46);
      }
      nameBuilder.append(namingStrategy.apply("username"));
      creator = context.new ObjectCreator(nameBuilder.toString());
      try {
         this.username = (Optional) (creator.optionalValue(String.class, null))
               .get();
      } catch (RuntimeException e) {
         context.reportProblem(e);
      }
      // The final reset hands the builder back with only the caller's prefix, so later mappings
      // that share the context start from the right path.
      nameBuilder.setLength(baseLength);
   }

   /**
    * Returns the stored reference unchanged. It is null if this object came from the no-argument
    * constructor or if resolving this property reported a problem.
    */
   public Optional proxyUsername() {
      return this.proxyUsername;
   }

   public Optional caCertData() {
      return this.caCertData;
   }

   /**
    * Returns false both when configured false and when resolution failed, because the primitive
    * field cannot show that it was never set.
    */
   public boolean generateRbac() {
      return this.generateRbac;
   }

   public Optional requestRetryBackoffInterval() {
      return this.requestRetryBackoffInterval;
   }

   public Optional password() {
      return this.password;
   }

   public Optional apiServerUrl() {
      return this.apiServerUrl;
   }

   public Optional watchReconnectInterval() {
      return this.watchReconnectInterval;
   }

   /**
    * The returned Optional wraps a List of strings when present, per the optionalValues call in
    * the constructor.
    */
   public Optional noProxy() {
      return this.noProxy;
   }

   public Optional clientCertData() {
      return this.clientCertData;
   }

   public Optional caCertFile() {
      return this.caCertFile;
   }

   public Optional clientKeyFile() {
      return this.clientKeyFile;
   }

   public Optional connectionTimeout() {
      return this.connectionTimeout;
   }

   public Optional requestTimeout() {
      return this.requestTimeout;
   }

   public Optional httpProxy() {
      return this.httpProxy;
   }

   public Optional proxyPassword() {
      return this.proxyPassword;
   }

   /**
    * Returns the OptionalInt as stored. It is null, not empty, if resolution failed.
    */
   public OptionalInt requestRetryBackoffLimit() {
      return this.requestRetryBackoffLimit;
   }

   public OptionalInt watchReconnectLimit() {
      return this.watchReconnectLimit;
   }

   public Optional clientKeyAlgo() {
      return this.clientKeyAlgo;
   }

   public Optional token() {
      return this.token;
   }

   public Optional clientCertFile() {
      return this.clientCertFile;
   }

   public Optional clientKeyData() {
      return this.clientKeyData;
   }

   public Optional masterUrl() {
      return this.masterUrl;
   }

   public Optional httpsProxy() {
      return this.httpsProxy;
   }

   public Optional namespace() {
      return this.namespace;
   }

   /**
    * Returns the nested group object. It is null when the group could not be built.
    */
   public KubernetesDevServicesBuildTimeConfig devservices() {
      return this.devservices;
   }

   public Optional clientKeyPassphrase() {
      return this.clientKeyPassphrase;
   }

   public Optional trustCerts() {
      return this.trustCerts;
   }

   public Optional username() {
      return this.username;
   }

   /**
    * Two objects are equal only if they are of the exact same class, so a subclass instance never
    * equals this one. The values are then compared one by one through the accessors.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         KubernetesClientBuildConfig1631703884Impl that = (KubernetesClientBuildConfig1631703884Impl) o;
         // Objects.equals tolerates null fields left by failed resolution. generateRbac is
         // compared with == because it is primitive, and the devservices group is compared through
         // its own equals.
         return Objects.equals(this.proxyUsername(), that.proxyUsername())
               && Objects.equals(this.caCertData(), that.caCertData())
               && this.generateRbac() == that.generateRbac()
               && Objects.equals(this.requestRetryBackoffInterval(), that.requestRetryBackoffInterval())
               && Objects.equals(this.password(), that.password())
               && Objects.equals(this.apiServerUrl(), that.apiServerUrl())
               && Objects.equals(this.watchReconnectInterval(), that.watchReconnectInterval())
               && Objects.equals(this.noProxy(), that.noProxy())
               && Objects.equals(this.clientCertData(), that.clientCertData())
               && Objects.equals(this.caCertFile(), that.caCertFile())
               && Objects.equals(this.clientKeyFile(), that.clientKeyFile())
               && Objects.equals(this.connectionTimeout(), that.connectionTimeout())
               && Objects.equals(this.requestTimeout(), that.requestTimeout())
               && Objects.equals(this.httpProxy(), that.httpProxy())
               && Objects.equals(this.proxyPassword(), that.proxyPassword())
               && Objects.equals(this.requestRetryBackoffLimit(), that.requestRetryBackoffLimit())
               && Objects.equals(this.watchReconnectLimit(), that.watchReconnectLimit())
               && Objects.equals(this.clientKeyAlgo(), that.clientKeyAlgo())
               && Objects.equals(this.token(), that.token())
               && Objects.equals(this.clientCertFile(), that.clientCertFile())
               && Objects.equals(this.clientKeyData(), that.clientKeyData())
               && Objects.equals(this.masterUrl(), that.masterUrl())
               && Objects.equals(this.httpsProxy(), that.httpsProxy())
               && Objects.equals(this.namespace(), that.namespace())
               && Objects.equals(this.devservices(), that.devservices())
               && Objects.equals(this.clientKeyPassphrase(), that.clientKeyPassphrase())
               && Objects.equals(this.trustCerts(), that.trustCerts())
               && Objects.equals(this.username(), that.username());
      } else {
         return false;
      }
   }

   /**
    * Hashes the same 28 values that equals compares, read directly from the fields, so equal
    * objects get equal hashes. generateRbac is boxed into the varargs array.
    */
   public int hashCode() {
      return Objects.hash(this.proxyUsername, this.caCertData, this.generateRbac,
            this.requestRetryBackoffInterval, this.password, this.apiServerUrl,
            this.watchReconnectInterval, this.noProxy, this.clientCertData, this.caCertFile,
            this.clientKeyFile, this.connectionTimeout, this.requestTimeout, this.httpProxy,
            this.proxyPassword, this.requestRetryBackoffLimit, this.watchReconnectLimit,
            this.clientKeyAlgo, this.token, this.clientCertFile, this.clientKeyData,
            this.masterUrl, this.httpsProxy, this.namespace, this.devservices,
            this.clientKeyPassphrase, this.trustCerts, this.username);
   }

   /**
    * Returns a two-level table. The outer key is a mapping type's fully qualified name, and the
    * inner key is the path prefix that type is mapped under. The value is the set of property
    * names relative to the root mapping. The table has two outer entries, one for the dev-services
    * group and one for the root interface.
    */
   public static Map<String, Map<String, Set<String>>> getNames() {
      Map result = new HashMap();
      HashMap devservicesNames = new HashMap();
      HashSet devservicesSet = new HashSet();
      // The group's names already carry the "devservices." prefix under which the root mapping
      // places this group.
      devservicesSet.add("devservices.enabled");
      devservicesSet.add("devservices.shared");
      devservicesSet.add("devservices.api-version");
      devservicesSet.add("devservices.flavor");
      devservicesSet.add("devservices.service-name");
      // The trailing ".*" stands for any key under container-env, since that property is keyed by
      // arbitrary names.
      devservicesSet.add("devservices.container-env.*");
      devservicesSet.add("devservices.override-kubeconfig");
      devservicesNames.put("devservices", devservicesSet);
      result.put(
            "io.quarkus.kubernetes.client.runtime.KubernetesDevServicesBuildTimeConfig",
            devservicesNames);
      // The root set flattens its own properties together with every devservices path, so all
      // nested keys are reachable from the root mapping.
      HashMap rootNames = new HashMap();
      HashSet rootSet = new HashSet();
      rootSet.add("client-cert-data");
      rootSet.add("https-proxy");
      rootSet.add("client-key-file");
      rootSet.add("watch-reconnect-limit");
      // The indexed form pairs with the plain "no-proxy" entry added further down. It covers keys
      // that address single list elements.
      rootSet.add("no-proxy[*]");
      rootSet.add("devservices.api-version");
      rootSet.add("request-retry-backoff-limit");
      rootSet.add("devservices.flavor");
      rootSet.add("password");
      rootSet.add("watch-reconnect-interval");
      rootSet.add("proxy-username");
      rootSet.add("request-timeout");
      rootSet.add("trust-certs");
      rootSet.add("generate-rbac");
      rootSet.add("no-proxy");
      rootSet.add("devservices.container-env.*");
      rootSet.add("ca-cert-file");
      rootSet.add("master-url");
      rootSet.add("devservices.shared");
      rootSet.add("client-key-algo");
      rootSet.add("http-proxy");
      rootSet.add("token");
      rootSet.add("connection-timeout");
      rootSet.add("client-cert-file");
      rootSet.add("devservices.enabled");
      rootSet.add("client-key-data");
      rootSet.add("ca-cert-data");
      rootSet.add("request-retry-backoff-interval");
      rootSet.add("namespace");
      rootSet.add("proxy-password");
      rootSet.add("devservices.service-name");
      rootSet.add("api-server-url");
      rootSet.add("devservices.override-kubeconfig");
      rootSet.add("client-key-passphrase");
      rootSet.add("username");
      // An empty-string prefix means these names are relative to wherever the root mapping itself
      // is placed.
      rootNames.put("", rootSet);
      result.put(
            "io.quarkus.kubernetes.client.runtime.KubernetesClientBuildConfig",
            rootNames);
      return result;
   }

   /**
    * Returns defaults as raw strings keyed by relative path. They are converted to the target
    * types only when the constructor resolves each property. Only six paths have defaults, and
    * every other property resolves to an empty Optional, an empty OptionalInt, or whatever the
    * nested group produces when unset.
    */
   public static Map<String, String> getDefaults() {
      HashMap defaults = new HashMap();
      // The flavor is stored as the text "api-only". How it maps to a value is decided by the
      // dev-services group's own type, which is not resolved here.
      defaults.put("devservices.flavor", "api-only");
      // This default keeps the required generateRbac read in the constructor from failing when the
      // property is not configured.
      defaults.put("generate-rbac", "true");
      defaults.put("devservices.shared", "true");
      defaults.put("devservices.enabled", "true");
      defaults.put("devservices.service-name", "kubernetes");
      // Set as a string "false", so the dev-services group reads override-kubeconfig as off unless
      // it is configured.
      defaults.put("devservices.override-kubeconfig", "false");
      return defaults;
   }
}
