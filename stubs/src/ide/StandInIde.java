/*
 * Stands in for IntelliJ IDEA (see README.md): loads the plug-in through its descriptor, opens a
 * Java file in an editor window and offers the project's intentions on Alt+Enter.
 */
package ide;

import com.github.javaparser.ParseProblemException;
import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.codeInsight.intention.IntentionManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the Java file named by the first argument, creates and opens each project component listed
 * under project-components in META-INF/plugin.xml, then shows the text in a window where Alt+Enter
 * lists the intentions available at the caret. A chosen intention runs on the tree parsed for that
 * popup, inside a write action when it asks for one.
 */
public class StandInIde {
    private final Project __project = new Project() {
    };
    private final List<ProjectComponent> __components = new ArrayList<ProjectComponent>();
    private final JTextArea __textArea = new JTextArea(30, 100);
    private final Editor __editor = new Editor(__textArea);

    public static void main(String[] i_args) throws Exception {
        final String text = new String(Files.readAllBytes(Paths.get(i_args[0])), "UTF-8");
        final StandInIde ide = new StandInIde();
        ide.loadPlugins();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ide.open(i_args[0], text);
            }
        });
    }

    /**
     * Creates each project component that a META-INF/plugin.xml names, and opens the project.
     */
    private void loadPlugins() throws Exception {
        NodeList components = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(StandInIde.class.getClassLoader().getResourceAsStream("META-INF/plugin.xml"))
                .getElementsByTagName("project-components");
        for (int i = 0; i < components.getLength(); i++) {
            NodeList classes = ((Element) components.item(i)).getElementsByTagName("implementation-class");
            for (int j = 0; j < classes.getLength(); j++) {
                ProjectComponent component = (ProjectComponent) Class.forName(classes.item(j).getTextContent().trim())
                        .getConstructor(Project.class).newInstance(__project);
                component.initComponent();
                component.projectOpened();
                __components.add(component);
            }
        }
    }

    private void open(String i_title, String i_text) {
        JFrame frame = new JFrame(i_title);
        __textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
        __textArea.setText(i_text);
        __textArea.setCaretPosition(0);
        __textArea.getInputMap().put(KeyStroke.getKeyStroke("alt ENTER"), "intentions");
        __textArea.getActionMap().put("intentions", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                showIntentions();
            }
        });
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                for (ProjectComponent component : __components) {
                    component.projectClosed();
                    component.disposeComponent();
                }
                System.exit(0);
            }
        });
        frame.add(new JScrollPane(__textArea));
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * A popup at the caret with each intention available there.
     */
    private void showIntentions() {
        JPopupMenu popup = new JPopupMenu();
        try {
            // Unlike IntelliJ IDEA, which keeps a tree for text with syntax errors, this parses
            // the whole text anew at each Alt+Enter and gives up on any parse error.
            final PsiFile file = new PsiFile(__textArea.getDocument());
            for (final IntentionAction action : IntentionManager.getInstance(__project).getIntentionActions()) {
                if (action.isAvailable(__project, __editor, file)) {
                    popup.add(new AbstractAction(action.getText()) {
                        public void actionPerformed(ActionEvent e) {
                            invoke(action, file);
                        }
                    });
                }
            }
        }
        catch (ParseProblemException e) {
            // a text that does not parse offers nothing
        }
        if (0 == popup.getComponentCount()) {
            JMenuItem nothing = new JMenuItem("Nothing to offer here");
            nothing.setEnabled(false);
            popup.add(nothing);
        }
        try {
            Rectangle caret = __textArea.modelToView(__textArea.getCaretPosition());
            popup.show(__textArea, caret.x, caret.y + caret.height);
        }
        catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void invoke(final IntentionAction i_action, final PsiFile i_file) {
        Runnable invocation = new Runnable() {
            public void run() {
                try {
                    i_action.invoke(__project, __editor, i_file);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (i_action.startInWriteAction()) {
            ApplicationManager.getApplication().runWriteAction(invocation);
        }
        else {
            invocation.run();
        }
    }
}
