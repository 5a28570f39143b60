package com.cyvodex.ad.companion.display.providers.controller

import com.cyvodex.ad.AdContent
import com.cyvodex.ad.companion.display.expand.ExpandController

/**
 * Interface which should be implemented by ad providers  if they have the ability to inform when was ad expanded or add hidden content.
 * if so ad framework call method: attachExpandController.
 *  ExpandController is returning back information when ad close button was clicked by user or was auto closed by framework
 */
interface FlexibleDisplayAdvertController : AdContent {
    
    /**
     * The default does nothing, so providers that cannot report expand or collapse need not
     * override it. The ExpandController reports user or automatic closing.
     */
    fun attachExpandController(expandController: ExpandController) {}


    /**
    * If ad provider is returning information about  state = expanded when window click is detected, this variable should be changed.
    */
    fun expand()

    /**
     * If ad is hiding information about collapsing animation, this variable should be changed.
     */
    fun collapse()

    /**
     * @return If ad is in expanded state.
     */
    fun isExpanded(): Boolean
}
