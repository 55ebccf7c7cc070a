package com.tallara.adtalos;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int translate_in_back = 0x7f01000f;
        public static final int translate_in_go = 0x7f010010;
        public static final int translate_out_back = 0x7f010011;
        public static final int translate_out_go = 0x7f010012;
    }

    public static final class attr {
        private attr() {}

        public static final int unit_height = 0x7f03001b;
        public static final int unit_id = 0x7f03001c;
        public static final int unit_size = 0x7f03001d;
        public static final int unit_width = 0x7f03001e;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_menu_back = 0x7f060063;
        public static final int ic_menu_close = 0x7f060064;
        public static final int ic_menu_forward = 0x7f060065;
        public static final int ic_menu_refresh = 0x7f060066;
    }

    public static final class id {
        private id() {}

        public static final int action_back = 0x7f070001;
        public static final int action_close = 0x7f070002;
        public static final int action_forward = 0x7f070003;
        public static final int action_refresh = 0x7f070004;
        public static final int banner_size = 0x7f070018;
        public static final int native_11to4_size = 0x7f07008f;
        public static final int native_16to9_size = 0x7f070090;
        public static final int native_1to1_size = 0x7f070091;
        public static final int native_2to1_size = 0x7f070092;
        public static final int native_3to2_size = 0x7f070093;
        public static final int native_4to3_size = 0x7f070094;
        public static final int native_size = 0x7f070095;
    }

    public static final class menu {
        private menu() {}

        public static final int menu = 0x7f0a0001;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0c0016;
    }

    public static final class style {
        private style() {}

        public static final int Theme_MainActivity = 0x7f0d0007;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] View = { 0x7f03001b, 0x7f03001c,
                0x7f03001d, 0x7f03001e };
        public static final int View_unit_height = 0;
        public static final int View_unit_id = 1;
        public static final int View_unit_size = 2;
        public static final int View_unit_width = 3;
    }
}
