// Stand-in for Firebase A/B Testing's AbtException (Firebase is not in the build).
package abt;

public class ExperimentException extends Exception {
    public ExperimentException(String message) {
        super(message);
    }
}
