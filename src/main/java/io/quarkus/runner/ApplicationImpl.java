/*
 * Boots the application in two phases that share one startup context. Loading the class sets up
 * logging, installs the static config and runs the static init tasks. doStart then builds the
 * runtime config, runs the runtime tasks in order and prints the startup time. doStop closes the
 * shared context. Every task reads and writes values through that context, so each task relies on
 * values stored by the ones before it.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import org.jboss.logging.Logger;

/**
 * The application the Quarkus build generates: static init runs the STATIC_INIT steps, {@link #doStart} the runtime ones.
 */
public class ApplicationImpl extends Application {

    static Logger LOG;
    static StartupContext STARTUP_CONTEXT;

    static {
        // Set before any logger is created, so java.util.logging is served by the JBoss log
        // manager.
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        Timing.staticInitStarted(false);
        // The static config must be installed before the steps below, which may read config.
        Config.ensureInitialized();
        LOG = Logger.getLogger("io.quarkus.application");
        // Kept in a static field because doStart continues with this same context.
        StartupContext startupContext = new StartupContext();
        STARTUP_CONTEXT = startupContext;
        try {
            // Steps run one after another in the listed order; the container is initialized before
            // its listeners are notified and before synthetic beans are set up.
            run(startupContext,
                    new VertxProcessor$currentContextFactory166049300(),
                    new ArcProcessor$initializeContainer1770303700(),
                    new ArcProcessor$notifyBeanContainerListeners1304312071(),
                    new JacksonProcessor$jacksonSupport1959914842(),
                    new SyntheticBeansProcessor$initStatic1190120725(),
                    new ResteasyCommonProcessor$setupResteasyInjection131820800(),
                    new ResteasyStandaloneBuildStep$staticInit345281060(),
                    new SmallRyeContextPropagationProcessor$buildStatic1213981430());
        } catch (Throwable t) {
            // Closing the context before rethrowing releases whatever the steps that already ran
            // put into it.
            startupContext.close();
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    public ApplicationImpl() {
        super(false);
    }

    protected void doStart(String[] args) {
        Timing.mainStarted();
        StartupContext startupContext = STARTUP_CONTEXT;
        startupContext.setCommandLineArguments(args);
        try {
            // The runtime config is built first because several steps read the Config fields it
            // fills, e.g. the CORS step reads HttpConfiguration.
            Config.createRunTimeConfig();
            // The socket is opened near the end and the startup event is fired last, so observers
            // such as the one that starts the server run once HTTP is set up.
            run(startupContext,
                    new BlockingOperationControlBuildStep$blockingOP558072755(),
                    new VertxCoreProcessor$createVertxThreadFactory1373487219(),
                    new VertxCoreProcessor$executionContextHandler1927360436(),
                    new ThreadPoolSetup$createExecutor2117483448(),
                    new ArcProcessor$setupExecutor1831044820(),
                    new MutinyProcessor$runtimeInit866247078(),
                    new SmallRyeContextPropagationProcessor$build1909893707(),
                    new VirtualThreadsProcessor$setup282338138(),
                    new LoggingJsonProcessor$setUpConsoleFormatter2013017725(),
                    new LoggingJsonProcessor$setUpFileFormatter1833737659(),
                    new LoggingJsonProcessor$setUpSyslogFormatter1968956443(),
                    new BannerProcessor$recordBanner921118789(),
                    new LoggingResourceProcessor$setupLoggingRuntimeInit2024815463(),
                    new VertxCoreProcessor$eventLoopCount1012482323(),
                    new VertxCoreProcessor$build1754895780(),
                    new VertxProcessor$build1689596782(),
                    new CertificatesProcessor$initializeCertificate877524439(),
                    new KubernetesConfigProcessor$handleAccessToSecrets1461415985(),
                    new VertxHttpProcessor$preinitializeRouter1141331088(),
                    new SyntheticBeansProcessor$initRuntime975230615(),
                    new ResteasyStandaloneBuildStep$addDefaultAuthFailureHandler334719971(),
                    new ResteasyStandaloneBuildStep$boot345593974(),
                    new StaticResourcesProcessor$runtimeInit1742689569(),
                    new VertxHttpProcessor$bodyHandler1176441513(),
                    new VertxHttpProcessor$initializeRouter938601780(),
                    new VertxHttpProcessor$cors1226391880(),
                    new VertxHttpProcessor$finalizeRouter1459739453(),
                    new ShutdownListenerBuildStep$setupShutdown1533204416(),
                    new VertxHttpProcessor$openSocket1753087980(),
                    new LifecycleEventsBuildStep$startupEvent1144526294());
            Timing.printStartupTime("debezium-server", null, "3.15.4",
                    "cdi, kubernetes-client, kubernetes-config, logging-json, resteasy, resteasy-jackson, smallrye-context-propagation, smallrye-health, vertx, virtual-threads",
                    ConfigUtils.getProfiles(), false, false);
        } catch (Throwable t) {
            // The delayed handler is active only once runtime logging is set up.
            if (!InitialConfigurator.DELAYED_HANDLER.isActivated()) {
                // failed before the runtime logging was set up (e.g. reading the Kubernetes config): log to the console
                LoggingSetupRecorder.handleFailedStart();
            }
            startupContext.close();
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    protected void doStop() {
        // Closing the shared context is the whole stop sequence.
        STARTUP_CONTEXT.close();
    }

    public String getName() {
        return "debezium-server";
    }

    /**
     * A step that throws stops the loop, and the callers' catch blocks handle the failure.
     */
    private static void run(StartupContext startupContext, StartupTask... steps) {
        for (StartupTask step : steps) {
            step.deploy(startupContext);
        }
    }
}
