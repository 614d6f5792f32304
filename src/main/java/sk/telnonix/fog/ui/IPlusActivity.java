package sk.telnonix.fog.ui;

/**
 * An activity that opens the object its fragments choose.
 */
public interface IPlusActivity {
    void setIdObject(Object idObject) throws IllegalArgumentException;
}
