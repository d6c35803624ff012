/*
 * Finds the Item for an element or for a view type by a linear scan. It returns the first match in
 * list order and throws when nothing matches.
 */
package de.cyvonor.swr3.content.structure;

import java.util.List;

public class ItemTypes<T> {

    private List<Item<T>> itemTypes;

    public ItemTypes(List<Item<T>> itemTypes) {
        // The given list is kept itself, not copied, so later changes to that list change the
        // lookup.
        this.itemTypes = itemTypes;
    }

    Item<T> of(T t){
        for(Item<T> item : itemTypes){
            if(item.belongsTo(t)){
                return item;
            }
        }
        // The message includes the toString of the list and of the element, showing which element
        // had no Item.
        throw new RuntimeException(itemTypes + " " + t + " No Such Item Type");
    }

    Item<T> of(int type){
        for(Item<T> item : itemTypes){
            if(item.getType() == type){
                return item;
            }
        }
        throw new RuntimeException("No Such Item Type");
    }
}
