/*
 * Declares nothing beyond VTableEnhancedModel, so implementing it means implementing exactly that
 * interface.
 */
package vrts.common.swing;

import vrts.common.swing.table.VTableEnhancedModel;

public interface VMultiViewModel extends VTableEnhancedModel
{
}
