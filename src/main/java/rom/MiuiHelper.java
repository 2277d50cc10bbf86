package rom;

/** The Miui ROM helper object; its property reads are AppContext.getSystemProperty. */
public final class MiuiHelper {
    public static final MiuiHelper INSTANCE = new MiuiHelper();

    private MiuiHelper() {
    }
}
