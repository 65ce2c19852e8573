package com.velvibex.bathukamma;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * RobolectricTestRunner for this app.
 *
 * 1. The sandbox leaves org.apache.http.* to the test class path (httpclient 4.5.14). android-all
 *    carries ~17 old org.apache.http classes (conn.ssl.SSLSocketFactory, params.HttpParams, ...) and
 *    the sandbox prefers android-all, so without this DefaultHttpClient over https fails with
 *    IncompatibleClassChangeError (SSLSocketFactory does not implement SchemeSocketFactory).
 *    It leaves stubs.* (the replacement servers) there too, so they and their state exist once per JVM.
 * 2. Retrofit 2.9 picks its Android platform (callbacks on the main looper, as on a device) only when
 *    java.vm.name is "Dalvik"; otherwise its callbacks run on OkHttp's thread, and a callback touching a
 *    view throws CalledFromWrongThreadException. The property is set only while retrofit2.Platform
 *    initialises in the sandbox (once per sandbox), so nothing else (OkHttp, ...) sees it.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("stubs.")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        synchronized (AppTestRunner.class) {
            String vmName = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, sandbox.getRobolectricClassLoader());
            } finally {
                System.setProperty("java.vm.name", vmName);
            }
        }
    }
}
