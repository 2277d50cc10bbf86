package files;

import java.io.File;

/** A file or folder in a scan; its children are FileNodes too. */
public class FileNode extends File {
    public FileNode(String path) {
        super(path);
    }

    @Override
    public FileNode[] listFiles() {
        String[] names = list();
        if (names == null) {
            return new FileNode[0];
        }
        FileNode[] nodes = new FileNode[names.length];
        for (int i = 0; i < names.length; i++) {
            nodes[i] = new FileNode(new File(this, names[i]).getPath());
        }
        return nodes;
    }
}
