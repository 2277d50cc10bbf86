// Stand-in for Crashlytics' CrashlyticsNativeComponent (Firebase is not in the build).
package crashnative;

public interface NativeComponent {
}
