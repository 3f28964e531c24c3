/*
 * Lets the tests' HTTP sends use the Apache client from its own jar, by giving Robolectric's class
 * loader a configuration that leaves that client's package alone.
 */
package dortetix.clicka.es;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the Apache HTTP client loaded from its own jar (first on the class path) and not
 * from the few legacy classes of the same names in android-all, whose SSLSocketFactory the client
 * can't use for https. Every test class runs with it, as Robolectric shares one sandbox among classes
 * whose configurations differ only in the packages they leave to the class path.
 */
public class HttpClientTestRunner extends RobolectricTestRunner {
	public HttpClientTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Builds on the configuration Robolectric would use for the method and adds one exclusion;
		// the name is a prefix, so every subpackage of org.apache.http is left to the class path
		// too.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
