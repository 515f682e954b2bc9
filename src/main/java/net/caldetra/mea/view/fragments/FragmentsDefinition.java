/*
 * Maps string keys to fragment instances and back. The map is static, so every FragmentsDefinition
 * shares the three instances created once when the class loads.
 */
package net.caldetra.mea.view.fragments;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentsDefinition {

	private static Map<String, Fragment> fragments = new HashMap<String, Fragment>();
    public final String EXTRA_KEY = "fragment";


	static {
		fragments.put("ConfigurationFragment", new SetupFragment());
        fragments.put("ApprovalFragment", new ApprovalFragment());
		fragments.put("StarPageFragment", new StartPageFragment());
	}

    /**
     * Returns null for an unknown key.
     */
    public Fragment getFragment(String key) {
        return FragmentsDefinition.fragments.get(key);
    }

    /**
     * Compares exact classes, so a subclass never matches; returns null when no entry matches.
     */
    public String getFragmentKey(Class fragment) {
        for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
            if (fragment == entry.getValue().getClass()) {
                return entry.getKey();
            }
        }
        return null;
    }
}
