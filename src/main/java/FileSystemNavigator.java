import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class FileSystemNavigator
{
    /**
     * Shared by all navigators; loadRoots appends to it without clearing it first.
     */
    public static Vector roots;
    private String currentPath;
    private String basePath;
    
    
    
    static  {
        FileSystemNavigator.roots = new Vector<String>();
    }
    
    
    public FileSystemNavigator()
    {
        this.currentPath = "/";
    }
    
    
    public final void changeDirectory(final String name)
    {
        if (name.equals("..")) 
        {
            if (!this.currentPath.equals("/")) 
            {
                // Cuts back to the slash before the last component: for "/a/b/" the search starts
                // at index 3, finds '/' at 2, and leaves "/a/".
                this.currentPath = this.currentPath.substring(0, this.currentPath.lastIndexOf('/', this.currentPath.length() - 2) + 1);
            }

            // Reaching the top clears basePath, so listEntries returns to the roots.
            if (this.currentPath.equals("/")) 
            {
                this.basePath = null;
                return;
            }
        }
        else
        {
            // The name is appended as given, and a slash is added only if missing so later appends
            // and the ".." cut both work.
            this.currentPath = this.currentPath + name;

            if (!this.currentPath.endsWith("/"))
            {
                this.currentPath = this.currentPath + "/";
            }

            // Only the first step down sets basePath; deeper steps leave it unchanged.
            if (this.basePath == null)
            {
                this.basePath = this.currentPath;
            }
        }
    }
    
    
    public final String getCurrentPath()
    {
        return this.currentPath;
    }
    
    
    public static void loadRoots()
    {
        final Enumeration list = FileSystemRegistry.listRoots();

        while (list.hasMoreElements())
        {
            FileSystemNavigator.roots.addElement(list.nextElement());
        }
        
        FileSystemRegistry.addFileSystemListener(new RootListener());
    }
    
    
    public final boolean isAtRoot()
    {
        return this.basePath == null;
    }
    
    
    public final Vector listEntries() throws IOException
    {
        final Vector items = new Vector();
        
        if (this.basePath == null)
        {
            for (int i = 0; i < FileSystemNavigator.roots.size(); ++i)
            {
                items.addElement(FileSystemNavigator.roots.elementAt(i));
            }
        }
        else
        {
            // Connector.open and list can throw IOException, which passes to the caller.
            final FileConnection file = (FileConnection)Connector.open("file://" + this.currentPath);
            final Enumeration enumeration = file.list();

            while (enumeration.hasMoreElements())
            {
                items.addElement(enumeration.nextElement());
            }

            file.close();
        }

        return items;
    }

}
