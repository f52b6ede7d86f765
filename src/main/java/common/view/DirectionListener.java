package common.view;

/**
 * Told the direction and OK keys a view takes for its owner.
 */
public interface DirectionListener {
    void up();

    void down();

    void left();

    void right();

    void ok();
}
