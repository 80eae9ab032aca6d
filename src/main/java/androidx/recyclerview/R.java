package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int fastScrollEnabled = 0x7f0301e5;
        public static final int fastScrollHorizontalThumbDrawable = 0x7f0301e6;
        public static final int fastScrollHorizontalTrackDrawable = 0x7f0301e7;
        public static final int fastScrollVerticalThumbDrawable = 0x7f0301e8;
        public static final int fastScrollVerticalTrackDrawable = 0x7f0301e9;
        public static final int layoutManager = 0x7f03029a;
        public static final int recyclerViewStyle = 0x7f030408;
        public static final int reverseLayout = 0x7f03040f;
        public static final int spanCount = 0x7f030448;
        public static final int stackFromEnd = 0x7f030453;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 0x7f0600af;
        public static final int fastscroll_margin = 0x7f0600b0;
        public static final int fastscroll_minimum_range = 0x7f0600b1;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0600ba;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0600bb;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0600bc;

        private dimen() {
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f08015c;

        private id() {
        }
    }

    public static final class styleable {
        public static final int[] RecyclerView;
        public static final int RecyclerView_android_clipToPadding = 0x00000001;
        public static final int RecyclerView_android_descendantFocusability = 0x00000002;
        public static final int RecyclerView_android_orientation = 0x00000000;
        public static final int RecyclerView_fastScrollEnabled = 0x00000003;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000004;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000005;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000006;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000007;
        public static final int RecyclerView_layoutManager = 0x00000008;
        public static final int RecyclerView_reverseLayout = 0x00000009;
        public static final int RecyclerView_spanCount = 0x0000000a;
        public static final int RecyclerView_stackFromEnd = 0x0000000b;

        private styleable() {
        }

        static {
            RecyclerView = new int[] {
                    android.R.attr.orientation,
                    android.R.attr.clipToPadding,
                    android.R.attr.descendantFocusability,
                    0x7f0301e5,
                    0x7f0301e6,
                    0x7f0301e7,
                    0x7f0301e8,
                    0x7f0301e9,
                    0x7f03029a,
                    0x7f03040f,
                    0x7f030448,
                    0x7f030453
            };
        }
    }
}
