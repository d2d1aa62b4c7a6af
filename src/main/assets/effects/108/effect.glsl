return c.gbr;
