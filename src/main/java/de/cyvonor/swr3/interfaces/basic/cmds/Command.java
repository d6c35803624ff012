/*
 * Describes a command the user can trigger. It is an identifiable data object with a short name,
 * an icon and a factory for its click listener, and it also publishes errors as a live data source
 * and can convert errors.
 */
package de.cyvonor.swr3.interfaces.basic.cmds;

import de.cyvonor.android.impl.DataObject;
import de.cyvonor.android.impl.LiveDataSource;
import de.cyvonor.swr3.ccc.errors.base.ErrorConverter;
import de.cyvonor.swr3.player.cmds.CommandIcon;

public interface Command extends
        DataObject,
        LiveDataSource<de.cyvonor.swr3.ccc.errors.base.Error>, // error property
        ErrorConverter
{
    
    CommandId getCommandId();
    
    String getShortName();
    
    CommandIcon getIcon();
    
    CommandClickListener createCommandClickListener();
}
