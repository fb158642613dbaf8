/*
 * Callback reporting an action of a given type on an item id, whose type is the parameter Int.
 */
package app.calc;

public interface ItemCallback<Int> {
    void onItemAction(Int itemId, int actionType);
}
