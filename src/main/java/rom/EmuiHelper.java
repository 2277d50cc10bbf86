package rom;

/** The Emui ROM helper object; its property reads are AppContext.getSystemProperty. */
public final class EmuiHelper {
    public static final EmuiHelper INSTANCE = new EmuiHelper();

    private EmuiHelper() {
    }
}
