/*
 * A ListExportModel that also supplies a string key for each row.
 */
package vrts.common.utilities.framework;

public interface PropertyListExportModel extends ListExportModel {

    String getStringKeyAt(int row) ;
}
