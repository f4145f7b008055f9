/*
 * Wraps a JVTree in a scroll pane and installs it as the view of an AbstractViewPane, with a title
 * bar that starts hidden. The constructor builds the tree and scroll pane through createView, then
 * sends keyboard focus to the tree.
 */
package vrts.common.swing;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.tree.TreeModel;

public class JVTreePane extends AbstractViewPane
{
    // Private instance variables
    private JVTree tree;
    private JScrollPane scrollPane;

    public JVTreePane(TreeModel model) 
    {
          setView(createView(model));
      // Must come after createView, because that is where the tree field is assigned.
      setFocusTarget(tree);
    }

    public JVTreePane() 
    {
      this(null);
    }

          public JVTree getTree() 
          { 
                return tree; 
          }

          public JScrollPane getScrollPane() 
          { 
                return scrollPane; 
          }

    public void setTreeTitleText(String title) 
    { 
      super.setTitleText(title);
    }

    public void setTreeTitleText(String title, boolean effect) 
    { 
      super.setTitleText(title, effect);
    }

    JComponent createView(TreeModel model) 
    {
      tree = createTree(model);
      setTitleBarPane(new JVTitleBarPane());
      getTitleBarPane().setVisible(false);
          scrollPane = createScrollPane(tree);
          return scrollPane;
    }

    /**
     * Called during construction, so an override runs before the subclass's own fields are set.
     */
    protected JVTree createTree(TreeModel model) 
    {
      return new JVTree(model);
    }

    protected JVScrollPane createScrollPane(JVTree tree) 
    {
      return new JVScrollPane(tree);
    }
}
