/*
 * createClassLoaderConfig wraps Robolectric's default loader configuration in Config. Config
 * copies every setting of that configuration and changes only which classes the sandbox loads
 * itself.
 */
package com.zaltaNix;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * Robolectric's runner that also loads the game's own javax.microedition.lcdui and .rms classes
 * in its sandbox. Robolectric leaves every javax class to the system class loader, where they
 * would see a second, never started copy of libGDX.
 */
public class PhoneRunner extends RobolectricTestRunner {
	public PhoneRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new Config(super.createClassLoaderConfig(method));
	}

	@SuppressWarnings("unchecked")
	static class Config extends InstrumentationConfiguration {
		Config(InstrumentationConfiguration c) {
			// The nine settings are read from the default configuration by field name and passed
			// in the order this constructor takes them. If a name is missing, get throws
			// IllegalStateException and the runner cannot build its loader.
			super((Map<String, String>) get(c, "classNameTranslations"), (Collection) get(c, "interceptedMethods"),
					(Collection<String>) get(c, "instrumentedPackages"), (Collection<String>) get(c, "instrumentedClasses"),
					(Collection<String>) get(c, "classesToNotAcquire"), (Collection<String>) get(c, "packagesToNotAcquire"),
					(Collection<String>) get(c, "classesToNotInstrument"), (Collection<String>) get(c, "packagesToNotInstrument"),
					(String) get(c, "classesToNotInstrumentRegex"));
		}

		@Override
		public boolean shouldAcquire(String name) {
			// The two prefixes are tested first, so those classes are acquired even where the
			// default rule would leave them to the system loader; any other name gets the default
			// answer.
			return name.startsWith("javax.microedition.lcdui.") || name.startsWith("javax.microedition.rms.")
					|| super.shouldAcquire(name);
		}

		private static Object get(InstrumentationConfiguration c, String field) {
			try {
				Field f = InstrumentationConfiguration.class.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(c);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
