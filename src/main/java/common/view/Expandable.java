package common.view;

/**
 * A view that widens while it holds focus.
 */
public interface Expandable {
    void setExpanded(boolean expanded);

    boolean isExpanded();
}
