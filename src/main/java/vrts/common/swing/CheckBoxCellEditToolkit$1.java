package vrts.common.swing;

/* synthetic class */
class CheckBoxCellEditToolkit$1 {
}
