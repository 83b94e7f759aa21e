package com.velsavio.utils;

public final class R {
    
    private R() {}

    public static final class bool {
    	private bool() {}
		
        public static final int is_tablet = 2130968581; 
    }

    public static final class string {
        private string() {}

        public static final int tablet_coming_from = 2131558536;
    }

}
