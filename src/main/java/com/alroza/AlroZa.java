package com.alroza;

import java.security.Policy;

/**
 * This class contains main method
 */
public class AlroZa {    
    public static void main(String[] args) {

		Policy.setPolicy(new AllPermissionPolicy());

		// Mac OS X settings
		System.setProperty("apple.eawt.quitStrategy", "CLOSE_ALL_WINDOWS");
        
        new AlroZaApplication();
    }
}
