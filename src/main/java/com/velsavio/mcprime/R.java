package com.velsavio.mcprime;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int close_webpage_big=2131165278;
        public static final int close_webpage_small = 2131165279; 
    }

    public static final class id {
        private id() {}

        public static final int close_webpage_clickable = 2131230822;
        public static final int webview_with_webpage = 2131230997; 
        public static final int progressBar1 = 2131230921;
    }
    
    
    public static final class layout {
        private layout() {}

        public static final int progress_view = 2131427388; 
    }
}
