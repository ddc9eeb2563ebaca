package com.tencent.mocmna.database.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A table as its CREATE TABLE statement gives it: its name, the statement and the columns read from
 * it, so that DatabaseUpgrader can compare a stored table with the one the classes want.
 */
public class DatabaseTable
{
    public final String mName;
    public final String mCreateSql;
    private List<Column> mColumns;

    public DatabaseTable(final String name, final String createSql)
    {
        mName = name;
        mCreateSql = createSql;
    }

    public List<Column> getColumns()
    {
        if(mColumns == null)
        {
            mColumns = parseColumns(mCreateSql);
        }
        return mColumns;
    }

    /** True when both tables have the same columns (name and type), in any order. */
    public boolean equalsColumns(final DatabaseTable other)
    {
        final List<Column> mine = getColumns();
        final List<Column> theirs = other.getColumns();
        if(mine.size() != theirs.size())
        {
            return false;
        }
        for(final Column column : mine)
        {
            boolean found = false;
            for(final Column that : theirs)
            {
                if(column.equalsName(that) && column.equalsType(that))
                {
                    found = true;
                    break;
                }
            }
            if(!found)
            {
                return false;
            }
        }
        return true;
    }

    // Column definitions are the comma separated parts between the outer brackets; table
    // constraints (PRIMARY KEY (...), UNIQUE (...), ...) are not columns.
    private static List<Column> parseColumns(final String sql)
    {
        final List<Column> columns = new ArrayList<Column>();
        if(sql == null)
        {
            return columns;
        }
        final int start = sql.indexOf('(');
        final int end = sql.lastIndexOf(')');
        if(start < 0 || end <= start)
        {
            return columns;
        }
        final List<String> parts = new ArrayList<String>();
        int depth = 0;
        int from = start + 1;
        for(int i = start + 1; i < end; i++)
        {
            final char c = sql.charAt(i);
            if(c == '(')
            {
                depth++;
            } else if(c == ')')
            {
                depth--;
            } else if(c == ',' && depth == 0)
            {
                parts.add(sql.substring(from, i));
                from = i + 1;
            }
        }
        parts.add(sql.substring(from, end));
        for(final String part : parts)
        {
            final String[] words = part.trim().split("\\s+");
            if(words.length == 0 || words[0].isEmpty())
            {
                continue;
            }
            final String first = words[0].toUpperCase(Locale.US);
            if(first.equals("PRIMARY") || first.equals("UNIQUE") || first.equals("CHECK")
                    || first.equals("FOREIGN") || first.equals("CONSTRAINT"))
            {
                continue;
            }
            columns.add(new Column(words[0], words.length > 1 ? words[1] : ""));
        }
        return columns;
    }

    public static class Column
    {
        /** The name as the statement writes it (quotes kept), ready for SQL. */
        public final String name;
        public final String type;

        public Column(final String name, final String type)
        {
            this.name = name;
            this.type = type;
        }

        public boolean equalsName(final Column other)
        {
            return plainName().equalsIgnoreCase(other.plainName());
        }

        public boolean equalsType(final Column other)
        {
            return type.equalsIgnoreCase(other.type);
        }

        private String plainName()
        {
            return name.replaceAll("[`\"\\[\\]']", "");
        }
    }
}
