package app.core.bootstrap.settings.model;

/**
 * One row of a settings list: its type (the screen dispatches clicks by it), title and checked state.
 */
public class SettingItem {
    /** A section header row; clicks on it do nothing. */
    public static final int TYPE_HEADER = 100;

    private final int type;
    private final String title;
    private boolean checked;

    /**
     * checked starts false.
     */
    public SettingItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /** The header of the password section, shown above the change-password row. */
    public static SettingItem createChangePwdItem() {
        // Built as a header, so clicks on it do nothing and it shows small and grey.
        return new SettingItem(TYPE_HEADER, "账号安全");
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
