package gartetra.hdl.com.logcatdialog;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int logcat_dialog = 2131296281;
        public static final int ok_edittext = 2131296290;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int close = 2131361792;
        public static final int down = 2131361793;
        public static final int ok = 2131361795;
        public static final int search = 2131361796;

        private mipmap() {
        }
    }

    public static final class style {
        public static final int dialog = 2131493183;

        private style() {
        }
    }

    public static final class drawable {
        public static final int shape_input = 2131099727;

        private drawable() {
        }
    }

    public static final class id {
        public static final int et_content = 2131165217;
        public static final int iv_close = 2131165226;
        public static final int iv_down = 2131165227;
        public static final int iv_ok = 2131165228;
        public static final int iv_search = 2131165229;
        public static final int ll_title = 2131165234;
        public static final int rb_all = 2131165246;
        public static final int rb_error = 2131165247;
        public static final int rb_system_out = 2131165248;
        public static final int rb_warming = 2131165249;
        public static final int rg_grade = 2131165250;
        public static final int tv_consol = 2131165288;
        public static final int tv_title = 2131165289;

        private id() {
        }
    }
}
