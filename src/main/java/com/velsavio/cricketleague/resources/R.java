package com.velsavio.cricketleague.resources;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int McCustomTheme = 2131624120;

        private style() {
        }
    }

    public static final class drawable {
        public static final int game_icon = 2131165324;
        public static final int notifications_icon = 2131165366;

        private drawable() {
        }
    }

    public static final class color {
        public static final int background = 2131034138;

        private color() {
        }
    }
}
